// Stand-in for GeckoLib 4's RawAnimation: the chain of named animation stages to play.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public RawAnimation thenLoop(String animationName) { return then(animationName, Animation.LoopType.LOOP); }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.stages.equals(stages);
    }

    @Override
    public int hashCode() { return stages.hashCode(); }

    @Override
    public String toString() { return stages.toString(); }

    public record Stage(String animationName, Animation.LoopType loopType) {
        @Override
        public String toString() { return animationName + "(" + loopType + ")"; }
    }
}
