package com.zalveren.miaolive.model;

/** A lucky win paid out as package gifts (socket 20109); it shows as a win does. */
public class LuckWinPackage extends LuckyWin {
}
