package com.zalveren.miaolive.model;

/** The top contributors of a PK (socket 20614). */
public class PkContribution {
}
