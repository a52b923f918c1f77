/*
 * Gson adapter that converts JSON arrays to Java arrays and back. Its factory accepts array
 * classes and generic array types, looks up the element adapter from Gson, and builds one adapter
 * per component type. Reading collects elements into a list, then copies them into a new array of
 * the exact length. Writing walks the array reflectively, so primitive arrays work too.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            // Returning null tells Gson that this factory does not handle the type, so the next
            // factory is tried.
            if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
                return null;
            }
            Type componentType = $Gson$Types.getArrayComponentType(type);
            return new ArrayTypeAdapter(gson, gson.getAdapter(TypeToken.get(componentType)), $Gson$Types.getRawType(componentType));
        }
    };
    private final TypeAdapter<E> elementTypeAdapter;
    private final Class<E> componentType;

    public ArrayTypeAdapter(Gson gson, TypeAdapter<E> elementAdapter, Class<E> componentType) {
        // The wrapper can pick an adapter from each element's runtime class when writing, not only
        // from the declared component type.
        this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper(gson, elementAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Elements are buffered because the array length is unknown until endArray; an empty JSON
        // array yields a zero-length array.
        ArrayList list = new ArrayList();
        in.beginArray();
        while (in.hasNext()) {
            list.add(this.elementTypeAdapter.read(in));
        }
        in.endArray();
        // Array.newInstance and Array.set handle primitive components by unboxing. For example,
        // JSON [1,2] read for int[] produces an int array of length 2.
        Object array = Array.newInstance(this.componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            this.elementTypeAdapter.write(out, (E) Array.get(obj, i));
        }
        out.endArray();
    }
}
