// Stand-in for the game's sounds: only the one this mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String BLAZE_AMBIENT = "entity.blaze.ambient";
}
