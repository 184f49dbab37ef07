/*
 * Plain mutable record of one character's layout box and text. Every value is set from outside and
 * nothing here computes or checks them, so charWidth is not derived from the two x values.
 */
package com.quatarel.newthefair.bean;

/**
 * 每个字符的信息都再这个对象里面
 */
public class ShowChar {
	private float primary_X; // 这个字所在的X 轴值
	private float end_X;  // 下一个字符（如果有，最后一个是行尾）所在的X高度。
	private float top_Y; // 这个字所在的上边界
	private float bottom_Y; // 这个字所在的下边界
	public float charWidth = 0; // 这个字符的宽度
	/**
	 * Index, charWidth and chardata are public and also have accessors, and both routes read and
	 * write the same field.
	 */
	public int Index = 0; // 这个字处于这个行中是第几个字
	public char chardata; // 这个字缓存的文本数据

	public float getPrimary_X() {
		return primary_X;
	}

	public void setPrimary_X(float primary_X) {
		this.primary_X = primary_X;
	}

	public float getEnd_X() {
		return end_X;
	}

	public void setEnd_X(float end_X) {
		this.end_X = end_X;
	}

	public float getTop_Y() {
		return top_Y;
	}

	public void setTop_Y(float top_Y) {
		this.top_Y = top_Y;
	}

	public float getBottom_Y() {
		return bottom_Y;
	}

	public void setBottom_Y(float bottom_Y) {
		this.bottom_Y = bottom_Y;
	}

	public float getCharWidth() {
		return charWidth;
	}

	public void setCharWidth(float charWidth) {
		this.charWidth = charWidth;
	}

	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		Index = index;
	}

	public char getChardata() {
		return chardata;
	}

	public void setChardata(char chardata) {
		this.chardata = chardata;
	}
}
