// Stand-in for DataFixerUpper's DataResult: a value or nothing.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<T>(Optional<T> result) {
    public static <T> DataResult<T> success(T value) { return new DataResult<>(Optional.of(value)); }
}
