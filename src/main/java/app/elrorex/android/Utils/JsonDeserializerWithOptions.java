/*
 * Parses a JSON element with Gson, then rejects the result when any field marked FieldRequired
 * holds null. checkRequiredFields scans the object's own declared fields, and checkSuperClasses
 * repeats the scan for each ancestor class, so together the two calls cover the whole class chain.
 * Each non-null required value, and each element of a List, is checked the same way, so the rule
 * reaches nested objects.
 */
package app.elrorex.android.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Permet de forcer le chargement de champs spécifiés comme obligatoire par la classe pour
 * la désérialisation.
 */
public class JsonDeserializerWithOptions<T> implements JsonDeserializer<T> {

    @Override
    public T deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        T pojo = null;
        // A fresh Gson with no registered adapters does the parsing, and jdc goes unused. A
        // JsonParseException is rethrown unchanged, and any other exception is wrapped in one.
        try { pojo = new Gson().fromJson(je, type); } catch (JsonParseException ex) { throw ex; } catch (Exception ex) { throw new JsonParseException(ex); }
        try {
            checkRequiredFields(pojo.getClass().getDeclaredFields(), pojo);
            checkSuperClasses(pojo);
        } catch (JsonParseException e) {
            throw e;
        } catch (Exception e) {
            // Exceptions from the checks other than JsonParseException are only printed, and the
            // parsed object is still returned.
            e.printStackTrace();
        }
        return pojo;
    }

    public @interface FieldRequireda {}

    /**
     * RUNTIME retention lets field.getAnnotation see this marker while the checks run.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldRequired {}

    /**
     * Check field marked as required through {@link FieldRequired}-annotation
     *
     * @param fields
     * @param pojo
     * @param <T>
     * @throws JsonParseException may be thrown for {@link IllegalAccessException} and
     *         {@link IllegalArgumentException}
     */
    private <T> void checkRequiredFields(Field[] fields, T pojo) throws JsonParseException {
        // For a List result, each element is scanned with its own class and ancestors, because the
        // list class itself declares no marked fields.
        if(pojo instanceof List) {
            for (Object object : (List<?>) pojo) {
                checkRequiredFields(object.getClass().getDeclaredFields(), object);
                checkSuperClasses(object);
            }
        }
        for (Field field : fields) {
            if (field.getAnnotation(FieldRequired.class) != null) {
                try {
                    field.setAccessible(true);
                    Object object = field.get(pojo);
                    // The message names the simple class and the field. For example, a null field
                    // price in a class Item gives "Item -> price".
                    if(object == null)
                        throw new JsonParseException(String.format("%1$s -> %2$s", pojo.getClass().getSimpleName(), field.getName()));
                    checkRequiredFields(object.getClass().getDeclaredFields(), object);
                    checkSuperClasses(object);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    throw new JsonParseException(e);
                }
            }
        }
    }

    private <T> void checkSuperClasses(T pojo) throws JsonParseException {
        Class<?> superClass = pojo.getClass();
        // Starts at the direct superclass because the caller has already scanned the runtime
        // class. Ancestor Field objects read their values from the same pojo instance.
        while ((superClass = superClass.getSuperclass()) != null)
            checkRequiredFields(superClass.getDeclaredFields(), pojo);
    }
}
