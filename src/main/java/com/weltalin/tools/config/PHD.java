/*
 * Holds one placeholder and the value that replaces it in strings.
 */
package com.weltalin.tools.config;

public class PHD {

    private String text;
    private String replace;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public PHD(String text, String replace) {
        this.text = text;
        this.replace = replace;
    }

    /**
     * Stores the value's toString form.
     */
    public PHD(String text, Object replace) {
        this.text = text;
        this.replace = replace.toString();
    }

    /**
     * Replaces every literal occurrence of the placeholder. Example: new PHD("%n%",
     * 3).handle("x=%n%") gives "x=3".
     */
    public String handle(String text) {
        return text.replace(this.text, this.replace);
    }

    /**
     * Treats the placeholder as a regular expression and the replacement as a pattern, so '$' and
     * '\' in the replacement are special.
     */
    public String handleAll(String text) {
        return text.replaceAll(this.text, this.replace);
    }

}
