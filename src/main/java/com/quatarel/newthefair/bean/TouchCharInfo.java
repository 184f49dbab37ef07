/*
 * Mutable record of a touch on laid-out text: the touched line and character, the selection's
 * start and end characters and offsets, the selected text, and any note or highlight Markup
 * attached. Every member is a plain field with a getter and setter, and nothing here computes or
 * validates a value. Keeping lineIndex and the select offsets consistent with linesData and
 * TextData is up to the callers.
 */
package com.quatarel.newthefair.bean;

import com.quatarel.newthefair.raml.article.model.Markup;

import java.util.List;

/**
 * 存储触摸点信息
 */
public class TouchCharInfo {

	private String TextData; // 所在行的文本
	private ShowChar charInfo; // 所位于的字符信息

	/**
	 * The setters store the given ShowChar references, so later changes to those objects show
	 * through here.
	 */
	private ShowChar startChar; // 开始
	private ShowChar endChar; // 结束

	private int lineIndex; // 所在的行索引
	/**
	 * Held by reference like the chars, not copied.
	 */
	private List<ShowLine> linesData;
	/**
	 * Touch coordinates are ints, while ShowChar coordinates are floats.
	 */
	private int positionX;
	private int positionY;
	/**
	 * Stays -1 until setItemViewIndex is called.
	 */
	private int itemViewIndex = -1;
	private String selectText;//所选中的内容

	private String tag; // 绘制的是标注还是笔记
	/**
	 * Both stay 0 until set.
	 */
	private int selectStart;
	private int selectEnd;
	private Markup noteInfo;
	private Markup hightLightInfo;
	private String id;
	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Markup getNoteInfo() {
		return noteInfo;
	}

	public void setNoteInfo(Markup noteInfo) {
		this.noteInfo = noteInfo;
	}

	public Markup getHightLightInfo() {
		return hightLightInfo;
	}

	/**
	 * The parameter is named hightLight but sets hightLightInfo.
	 */
	public void setHightLightInfo(Markup hightLight) {
		this.hightLightInfo = hightLight;
	}

	public int getSelectStart() {
		return selectStart;
	}

	public void setSelectStart(int selectStart) {
		this.selectStart = selectStart;
	}

	public int getSelectEnd() {
		return selectEnd;
	}

	public void setSelectEnd(int selectEnd) {
		this.selectEnd = selectEnd;
	}

	public String getTextData() {
		return TextData;
	}

	public void setTextData(String textData) {
		TextData = textData;
	}

	public ShowChar getCharInfo() {
		return charInfo;
	}

	public void setCharInfo(ShowChar charInfo) {
		this.charInfo = charInfo;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}

	public List<ShowLine> getLinesData() {
		return linesData;
	}

	public void setLinesData(List<ShowLine> linesData) {
		this.linesData = linesData;
	}

	public int getItemViewIndex() {
		return itemViewIndex;
	}

	public void setItemViewIndex(int itemViewIndex) {
		this.itemViewIndex = itemViewIndex;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSelectText() {
		return selectText;
	}

	public void setSelectText(String selectText) {
		this.selectText = selectText;
	}

	public ShowChar getStartChar() {
		return startChar;
	}

	public void setStartChar(ShowChar startChar) {
		this.startChar = startChar;
	}

	public ShowChar getEndChar() {
		return endChar;
	}

	public void setEndChar(ShowChar endChar) {
		this.endChar = endChar;
	}

}
