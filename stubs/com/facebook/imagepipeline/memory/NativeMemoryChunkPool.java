// Stand-in for Fresco's NativeMemoryChunkPool (memory-type-native, whose chunks live in native memory that a
// JVM host can't load): the pipeline's default chunk pool, here keeping its chunks on the Java heap through the
// served memory-type-java pool.
package com.facebook.imagepipeline.memory;

import com.facebook.common.memory.MemoryTrimmableRegistry;

public class NativeMemoryChunkPool extends BufferMemoryChunkPool {

    public NativeMemoryChunkPool(MemoryTrimmableRegistry registry, PoolParams params, PoolStatsTracker tracker) {
        super(registry, params, tracker);
    }
}
