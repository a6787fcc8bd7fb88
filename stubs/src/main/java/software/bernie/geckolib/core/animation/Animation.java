// Stand-in for GeckoLib 4's Animation: only the loop types this mod uses.
package software.bernie.geckolib.core.animation;

public final class Animation {
    private Animation() {}

    public enum LoopType { DEFAULT, PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }
}
