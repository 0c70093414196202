package com.tg.base.net.callback;

import java.util.Collection;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Lets only lists with more than 0 items through.
 */
public class GT0Predicate implements Predicate<Collection<?>> {

    @Override
    public boolean test(Collection<?> items) {
        return items != null && items.size() > 0;
    }
}
