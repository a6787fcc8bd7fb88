// Stand-in for GeckoLib 4's GeoAnimatable: only the members this mod implements.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The tick the animations are at, for the given render data (the entity, the item stack...). */
    double getTick(Object object);
}
