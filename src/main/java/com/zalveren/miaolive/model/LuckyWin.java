package com.zalveren.miaolive.model;

/** A lucky gift's win (socket 20014). */
public class LuckyWin {
}
