// Stand-in for DataFixerUpper's MapCodec (type only).
package com.mojang.serialization;

public class MapCodec<A> {
}
