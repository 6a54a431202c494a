/*
 * Callback that lets an action set its enabled state from a geometry sequence and a context-tree
 * flag.
 */
package com.zentaria.guigeommesh.geom.actions;

import com.zentaria.model.dbimodel.GeomSequence;

public interface GeomSequenceEnabler {
    public void updateEnabled(GeomSequence seq, boolean contextTree);
}
