package com.zalveren.miaolive.model;

/** The result of a PK (socket 20606). */
public class PkEnd {
}
