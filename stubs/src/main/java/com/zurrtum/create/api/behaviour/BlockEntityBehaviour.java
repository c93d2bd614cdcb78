// Stand-in for Create's block entity behaviour.
package com.zurrtum.create.api.behaviour;

public abstract class BlockEntityBehaviour<T> {
}
