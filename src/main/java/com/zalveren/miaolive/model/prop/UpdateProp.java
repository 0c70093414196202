package com.zalveren.miaolive.model.prop;

/** A prop's number changed in the user's package (socket 20701). */
public class UpdateProp {
}
