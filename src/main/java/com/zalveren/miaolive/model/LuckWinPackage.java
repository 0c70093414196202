package com.zalveren.miaolive.model;

/** A lucky win paid out as package gifts (socket 20109). */
public class LuckWinPackage {
}
