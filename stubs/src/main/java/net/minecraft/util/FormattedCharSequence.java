// Stand-in for Minecraft's FormattedCharSequence (1.20.1): a line of text.
package net.minecraft.util;

/**
 * Holds plain text; vanilla's is an interface over styled characters.
 */
public record FormattedCharSequence(String text) {
}
