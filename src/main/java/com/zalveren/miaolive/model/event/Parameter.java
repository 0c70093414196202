package com.zalveren.miaolive.model.event;

/** Two values a room message carries (e.g. a user and a count). */
public class Parameter<F, S> {
    private final F first;
    private final S second;

    public Parameter(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
