package com.zalveren.miaolive.model;

/** A guest bound an account. */
public class TouristLoginSuccess {
}
