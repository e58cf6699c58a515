package com.velteza.alvevik.ws.response;

import java.util.Set;

/**
 * Creates sets from the given args.
 */
public final class ObjectSetFactory {

    /**
     * Create a set containing
     * only the given elements.
     *
     * @param elementOne element 1
     * @param elementTwo element 2
     * @param elementThree element 3
     *
     * @return set containing
     * the elements from the args.
     */
    public static Set of(
            Object elementOne,
            Object elementTwo,
            Object elementThree
    ) {

        // The three arguments are passed in order as one array. Callers here pass distinct values,
        // such as 404, 406 and 422.
        return DistinctSets.fromDistinctElements(new Object[]{
                elementOne,
                elementTwo,
                elementThree
        });
    }
}
