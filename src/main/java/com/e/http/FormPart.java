/*
 * Pairs a part name with a value, either a String or a File, which the Builder's multipart methods
 * store in RequestParams under a separate key.
 */
package com.e.http;

public class FormPart {
    private String name;
    private Object value;

    public FormPart(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
