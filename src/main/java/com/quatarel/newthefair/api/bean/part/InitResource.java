/*
 * Groups the resource descriptions that Init exposes as resource. These are image resources, JS
 * code, search conditions and three InitResourceDownFile entries: white_noise_audio, address_file
 * and career_file. Each field is independent, has a plain getter and setter, and stays null until
 * set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class InitResource implements Serializable{
    private InitResourceImage image_resource;
    /**
     * This class only stores this value and never reads or runs it.
     */
    private InitResourceJSCode js_code;

    private InitResourceSearchCondition search_condition;
    /**
     * The three download fields share one type, so any change to InitResourceDownFile affects
     * white_noise_audio, address_file and career_file alike.
     */
    private InitResourceDownFile white_noise_audio;
    private InitResourceDownFile address_file;
    private InitResourceDownFile career_file;
    public InitResourceDownFile getWhite_noise_audio() {
        return white_noise_audio;
    }

    public void setWhite_noise_audio(InitResourceDownFile white_noise_audio) {
        this.white_noise_audio = white_noise_audio;
    }

    public InitResourceDownFile getAddress_file() {
        return address_file;
    }

    public void setAddress_file(InitResourceDownFile address_file) {
        this.address_file = address_file;
    }

    public InitResourceDownFile getCareer_file() {
        return career_file;
    }

    public void setCareer_file(InitResourceDownFile career_file) {
        this.career_file = career_file;
    }

    public InitResourceImage getImage_resource() {
        return image_resource;
    }

    public void setImage_resource(InitResourceImage image_resource) {
        this.image_resource = image_resource;
    }

    public InitResourceSearchCondition getSearch_condition() {
        return search_condition;
    }

    public void setSearch_condition(InitResourceSearchCondition search_condition) {
        this.search_condition = search_condition;
    }

    public InitResourceJSCode getJs_code() {
        return js_code;
    }

    public void setJs_code(InitResourceJSCode js_code) {
        this.js_code = js_code;
    }
}
