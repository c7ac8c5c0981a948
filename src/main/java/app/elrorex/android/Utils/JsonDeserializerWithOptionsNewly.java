/*
 * Uses Gson to build an object from a JSON element, then throws JsonParseException when a
 * FieldRequiredNewly field is null. The object's own declared fields are checked before those of
 * each superclass. Non-null marked values and List elements are checked recursively with the same
 * two steps.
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

public class JsonDeserializerWithOptionsNewly<T> implements JsonDeserializer<T> {

    @Override
    public T deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        T pojo = null;
        // Gson exceptions of any kind reach the caller wrapped in a new JsonParseException. The
        // context jdc is not used.
        try { pojo = new Gson().fromJson(je, type); } catch (Exception ex) { throw new JsonParseException(ex); }
        checkRequiredFields(pojo.getClass().getDeclaredFields(), pojo);
        checkSuperClasses(pojo);
        return pojo;
    }

    public @interface FieldRequireda {}

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldRequiredDashBoard {}

    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldRequiredNewly {}

    /**
     * Check field marked as required through {@link FieldRequiredNewly}-annotation
     *
     * @param fields
     * @param pojo
     * @param <T>
     * @throws JsonParseException may be thrown for {@link IllegalAccessException} and
     *         {@link IllegalArgumentException}
     */
    private <T> void checkRequiredFields(Field[] fields, T pojo) throws JsonParseException {
        // When the parsed value is a List, every element gets the full class-chain check.
        if(pojo instanceof List) {
            for (Object object : (List<?>) pojo) {
                checkRequiredFields(object.getClass().getDeclaredFields(), object);
                checkSuperClasses(object);
            }
        }
        for (Field field : fields) {
            if (field.getAnnotation(FieldRequiredNewly.class) != null) {
                try {
                    field.setAccessible(true);
                    Object object = field.get(pojo);
                    if(object == null)
                        throw new JsonParseException(String.format("%1$s -> %2$s", pojo.getClass().getSimpleName(), field.getName()));
                    checkRequiredFields(object.getClass().getDeclaredFields(), object);
                    checkSuperClasses(object);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // Reflection errors during the read are turned into JsonParseException so
                    // deserialization fails in one way.
                    throw new JsonParseException(e);
                }
            }
        }
    }

    private <T> void checkSuperClasses(T pojo) throws JsonParseException {
        Class<?> superClass = pojo.getClass();
        // Begins one level above the runtime class, which its caller has already scanned, and
        // continues to Object.
        while ((superClass = superClass.getSuperclass()) != null)
            checkRequiredFields(superClass.getDeclaredFields(), pojo);
    }
}
