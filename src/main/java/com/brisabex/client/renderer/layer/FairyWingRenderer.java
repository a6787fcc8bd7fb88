/*
 * Binds a new FairyWingModel to one FairyWingAnimatable, so each player gets a GeckoLib object
 * renderer of its own.
 */
package com.brisabex.client.renderer.layer;

import software.bernie.geckolib.renderer.GeoObjectRenderer;

public class FairyWingRenderer extends GeoObjectRenderer<FairyWingAnimatable> {

    public FairyWingRenderer(FairyWingAnimatable animatable) {
        super(new FairyWingModel());
        this.animatable = animatable;
    }
}
