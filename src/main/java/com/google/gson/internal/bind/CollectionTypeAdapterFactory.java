/*
 * Gson factory for every Collection type. It finds the element type from the generic signature,
 * gets the element adapter from Gson, and gets a constructor for the concrete collection from
 * ConstructorConstructor. The resulting adapter reads a JSON array into a freshly built collection
 * and writes a collection as a JSON array, element by element.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();
        // Non-collections return null so that other factories can handle them.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }
        // For example, List<String> gives String as the element type, while a raw List gives
        // Object.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        // The constructor is chosen once, here, from the full type token, so an interface such as
        // List still gets a concrete instance at read time.
        return new CollectionTypeAdapter(gson, elementType, gson.getAdapter(TypeToken.get(elementType)), this.constructorConstructor.get(typeToken));
    }

    private static final class CollectionTypeAdapter<E> extends TypeAdapter {
        private final ObjectConstructor<? extends Collection<E>> collectionConstructor;
        private final TypeAdapter<E> elementTypeAdapter;

        public CollectionTypeAdapter(Gson gson, Type elementType, TypeAdapter<E> elementAdapter, ObjectConstructor<? extends Collection<E>> collectionConstructor) {
            // The wrapper lets each element be written with an adapter matched to its runtime
            // class.
            this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper(gson, elementAdapter, elementType);
            this.collectionConstructor = collectionConstructor;
        }

        @Override
        public void write(JsonWriter out, Object obj) throws IOException {
            // The untyped override just casts and delegates to the typed write below.
            write(out, (Collection) obj);
        }

        public Collection<E> readCollection(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // A new collection is built on every read. Whether duplicates survive depends on that
            // collection; for example, a Set keeps only one of each.
            Collection<E> collection = this.collectionConstructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                collection.add(this.elementTypeAdapter.read(in));
            }
            in.endArray();
            return collection;
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readCollection(in);
        }

        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, and JSON null reads back as null rather
            // than an empty collection.
            if (collection == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (E element : collection) {
                this.elementTypeAdapter.write(out, element);
            }
            out.endArray();
        }
    }
}
