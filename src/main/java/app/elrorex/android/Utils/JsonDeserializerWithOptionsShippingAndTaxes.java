/*
 * Parses a JSON element with a fresh Gson, then refuses the result if a field marked
 * FieldRequiredShippingAndTaxes is null. The scan covers the runtime class's declared fields first
 * and then the fields of each superclass. It recurses into every non-null marked value and each
 * List element, and stops at the first null with JsonParseException.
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

public class JsonDeserializerWithOptionsShippingAndTaxes<T> implements JsonDeserializer<T> {

    @Override
    public T deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        T pojo = null;
        // Every parse exception is rewrapped as JsonParseException. Any exception from the checks
        // reaches the caller directly.
        try { pojo = new Gson().fromJson(je, type); } catch (Exception ex) { throw new JsonParseException(ex); }
        checkRequiredFields(pojo.getClass().getDeclaredFields(), pojo);
        checkSuperClasses(pojo);
        return pojo;
    }

    public @interface FieldRequireda {}

    /**
     * RUNTIME retention and FIELD target let getAnnotation find this marker on fields during the
     * scan.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldRequiredShippingAndTaxes {}

    /**
     * Check field marked as required through {@link FieldRequiredShippingAndTaxes}-annotation
     *
     * @param fields
     * @param pojo
     * @param <T>
     * @throws JsonParseException may be thrown for {@link IllegalAccessException} and
     *         {@link IllegalArgumentException}
     */
    private <T> void checkRequiredFields(Field[] fields, T pojo) throws JsonParseException {
        // A List's elements are validated one by one against their own class chains.
        if(pojo instanceof List) {
            for (Object object : (List<?>) pojo) {
                checkRequiredFields(object.getClass().getDeclaredFields(), object);
                checkSuperClasses(object);
            }
        }
        for (Field field : fields) {
            if (field.getAnnotation(FieldRequiredShippingAndTaxes.class) != null) {
                try {
                    // Private fields are made readable before their values are fetched.
                    field.setAccessible(true);
                    Object object = field.get(pojo);
                    if(object == null)
                        throw new JsonParseException(String.format("%1$s -> %2$s", pojo.getClass().getSimpleName(), field.getName()));
                    // Nested non-null values must pass the same check.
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
        // Climbs from the direct superclass to Object, scanning inherited declared fields against
        // the same instance.
        while ((superClass = superClass.getSuperclass()) != null)
            checkRequiredFields(superClass.getDeclaredFields(), pojo);
    }
}
