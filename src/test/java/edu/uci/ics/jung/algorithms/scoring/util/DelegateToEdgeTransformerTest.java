/*
 * Checks that DelegateToEdgeTransformer scores a vertex–edge pair by passing only the edge to the
 * wrapped transformer. Edge 2 times 1.5 gives 3.0 whether the vertex is "a" or "b".
 */
package edu.uci.ics.jung.algorithms.scoring.util;

import static org.junit.Assert.assertEquals;

import org.apache.commons.collections15.Transformer;
import org.junit.Test;

public class DelegateToEdgeTransformerTest {

    @Test
    public void transformUsesTheEdgeWeightOnly() {
        DelegateToEdgeTransformer<String, Integer> t = new DelegateToEdgeTransformer<String, Integer>(
                new Transformer<Integer, Double>() {
                    public Double transform(Integer e) {
                        return e * 1.5;
                    }
                });
        assertEquals(3.0, t.transform(new VEPair<String, Integer>("a", 2)).doubleValue(), 0.0);
        assertEquals(3.0, t.transform(new VEPair<String, Integer>("b", 2)).doubleValue(), 0.0);
    }
}
