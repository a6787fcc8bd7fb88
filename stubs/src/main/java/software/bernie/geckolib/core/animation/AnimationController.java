// Stand-in for GeckoLib 4's AnimationController: keeps the mod's state handler and asks it which animation to play.
package software.bernie.geckolib.core.animation;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() { return name; }

    public void setAnimation(RawAnimation animation) { this.currentAnimation = animation; }

    public void setAnimationSpeed(double speed) {}

    /** Asks the handler; STOP halts the current animation. */
    public PlayState process(AnimationState<T> state) {
        return stateHandler.handle(state.withController(this));
    }

    /** Plumbing: asks the handler as a render pass would; an entity counts as moving if it moved since the last tick. */
    public PlayState tick() {
        boolean moving = false;
        if (animatable instanceof Entity e) {
            moving = e.m_20185_() != e.f_19790_ || e.m_20189_() != e.f_19792_;
        }
        return process(new AnimationState<>(animatable, 0f, moving ? 1f : 0f, 0f, moving));
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
