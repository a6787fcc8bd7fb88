// Stand-in for Minecraft 1.20.1's Packet: a message to a listener (delivered in-process, never written).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
