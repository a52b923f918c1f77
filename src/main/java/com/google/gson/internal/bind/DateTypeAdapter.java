/*
 * Gson adapter for java.util.Date. Its factory matches only the exact Date class. Dates are
 * written in the US medium date-time format, and reading accepts strings in several formats. The
 * two DateFormat instances belong to this adapter and are not thread-safe, so parse and write are
 * synchronized on it.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // The == test matches Date itself only; subclasses are not handled by this factory.
            if (typeToken.getRawType() == Date.class) {
                return (TypeAdapter<T>) new DateTypeAdapter();
            }
            return null;
        }
    };
    private final DateFormat enUsFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
    /**
     * Uses the device's default locale, so which strings the first parse attempt accepts depends
     * on the device.
     */
    private final DateFormat localFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        write(out, (Date) obj);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readDate(in);
    }

    public Date readDate(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            return parse(in.nextString());
        }
        in.nextNull();
        return null;
    }

    // tries the local format, then the US format, then ISO 8601
    private synchronized Date parse(String str) {
        try {
            return this.localFormat.parse(str);
        } catch (ParseException ignored) {
            try {
                return this.enUsFormat.parse(str);
            } catch (ParseException ignoredToo) {
                try {
                    return ISO8601Utils.parse(str, new ParsePosition(0));
                } catch (ParseException e) {
                    // Reached only when all three attempts fail; the offending string goes into
                    // the exception message.
                    throw new JsonSyntaxException(str, e);
                }
            }
        }
    }

    public synchronized void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            // Output always uses the US format, whatever the device locale, so it reads back
            // through the local or the US parse attempt.
            out.value(this.enUsFormat.format(date));
        }
    }
}
