// Stand-in for Create's Blaze Burner block: only its heat levels.
package com.zurrtum.create.content.processing.burner;

public class BlazeBurnerBlock {
    public enum HeatLevel { SMOULDERING, KINDLED, SEETHING }
}
