package com.zalveren.miaolive.model.event;

/** The user bound a phone, so the bind-phone task is done. */
public class EventBindPhone {
}
