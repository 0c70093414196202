package com.zalveren.struct;

/** A text field of a socket struct: the text and its length in bytes. */
public class ChatTextStruct {
    private final String text;
    private final int length;

    public ChatTextStruct(String text, int length) {
        this.text = text;
        this.length = length;
    }
}
