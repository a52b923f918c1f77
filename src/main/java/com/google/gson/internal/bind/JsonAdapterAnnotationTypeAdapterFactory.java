/*
 * Gson factory that honours a @JsonAdapter annotation on a class. It instantiates the class named
 * in the annotation through ConstructorConstructor. Depending on what that object is, it uses it
 * directly as an adapter, asks it as a factory, or wraps a serializer and deserializer in a
 * TreeTypeAdapter. Unless the annotation turns this off, the result is made null-safe.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

public final class JsonAdapterAnnotationTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public JsonAdapterAnnotationTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Only annotations on the raw class are checked; if there is none, null lets other
        // factories handle the type.
        JsonAdapter annotation = typeToken.getRawType().getAnnotation(JsonAdapter.class);
        if (annotation == null) {
            return null;
        }
        return (TypeAdapter<T>) getTypeAdapter(this.constructorConstructor, gson, typeToken, annotation);
    }

    TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> typeToken, JsonAdapter annotation) {
        // The annotation's class is built through ConstructorConstructor, so it needs a
        // constructor that ConstructorConstructor can use.
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter<?> typeAdapter = null;
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A nested factory may itself return null for this type, and that null is returned
            // unchanged.
            typeAdapter = ((TypeAdapterFactory) instance).create(gson, typeToken);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            // One object may implement either interface or both; any missing side is passed to
            // TreeTypeAdapter as null.
            if (isSerializer || (instance instanceof JsonDeserializer)) {
                JsonDeserializer deserializer = null;
                JsonSerializer serializer = isSerializer ? (JsonSerializer) instance : null;
                if (instance instanceof JsonDeserializer) {
                    deserializer = (JsonDeserializer) instance;
                }
                typeAdapter = new TreeTypeAdapter(serializer, deserializer, gson, typeToken, null);
            } else {
                throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer reference.");
            }
        }
        // By default the adapter is wrapped with nullSafe so that JSON null maps to null. A null
        // adapter, or an annotation with nullSafe false, is returned as is.
        return (typeAdapter == null || !annotation.nullSafe()) ? typeAdapter : typeAdapter.nullSafe();
    }
}
