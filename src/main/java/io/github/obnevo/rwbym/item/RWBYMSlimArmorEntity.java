/*
 * Marks an entity type that can report whether it uses the slim armor model.
 */
package io.github.obnevo.rwbym.item;

public interface RWBYMSlimArmorEntity {
    boolean rwbym$isSlimArmorModel();
}
