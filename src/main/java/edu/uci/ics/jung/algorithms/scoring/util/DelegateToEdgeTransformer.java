/*
 * Turns an edge-to-number transformer into one for VEPair objects: transform hands only the pair's
 * edge to the wrapped transformer and returns its number, so the vertex plays no part.
 */
package edu.uci.ics.jung.algorithms.scoring.util;

import org.apache.commons.collections15.Transformer;

/**
 * A utility class which uses edges' weights for VEpairs.
 */
public class DelegateToEdgeTransformer<V,E> implements Transformer<VEPair<V,E>, Number>
{
    protected Transformer<E, ? extends Number> delegate;

    public DelegateToEdgeTransformer(Transformer<E, ? extends Number> delegate)
    {
        this.delegate = delegate;
    }

    public Number transform(VEPair<V,E> i)
    {
        return delegate.transform(i.getE());
    }
}
