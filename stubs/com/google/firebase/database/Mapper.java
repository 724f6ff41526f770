// Stand-in for firebase-database (not served here): maps objects to and from the tree with the
// service's documented bean rules: public getters (get/is prefixes, the leading capitals of the
// name lower-cased), setters and fields of those properties, @Exclude, @IgnoreExtraProperties,
// lists as integer-keyed nodes, and numbers widened or narrowed within range.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {
  private Mapper() {}

  /** A query bound as stored: whole numbers as Long, other numbers as Double. */
  static Object normalize(Object v) {
    if (v instanceof Double || v instanceof Float) {
      double d = ((Number) v).doubleValue();
      if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) return (long) d;
      return d;
    }
    if (v instanceof Number) return ((Number) v).longValue();
    return v;
  }

  /** An app object as a tree node; null or an empty map deletes. */
  static Object box(Object v) {
    if (v == null) return null;
    if (v instanceof String || v instanceof Boolean) return v;
    if (v instanceof Character) return v.toString();
    if (v instanceof Number) return normalize(v);
    if (v instanceof Enum) return ((Enum<?>) v).name();
    if (v instanceof Map) {
      TreeMap<String, Object> out = new TreeMap<>(Query.KEY_ORDER);
      for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
        if (!(e.getKey() instanceof String)) {
          throw new DatabaseException("Maps with non-string keys are not supported");
        }
        Object child = box(e.getValue());
        String key = (String) e.getKey();
        if (key.isEmpty() || key.matches(".*[/.#$\\[\\]].*")) {
          throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
        }
        if (child != null) out.put(key, child);
      }
      return out.isEmpty() ? null : out;
    }
    // Arrays are written here as integer-keyed nodes like lists, unlike firebase-database, which
    // refuses to serialize arrays with a DatabaseException saying to use Lists instead.
    if (v instanceof Collection || v.getClass().isArray()) {
      List<Object> list = new ArrayList<>();
      if (v instanceof Collection) list.addAll((Collection<?>) v);
      else for (int i = 0; i < Array.getLength(v); i++) list.add(Array.get(v, i));
      TreeMap<String, Object> out = new TreeMap<>(Query.KEY_ORDER);
      for (int i = 0; i < list.size(); i++) {
        Object child = box(list.get(i));
        if (child != null) out.put(String.valueOf(i), child);
      }
      return out.isEmpty() ? null : out;
    }
    Bean bean = Bean.of(v.getClass());
    Map<String, Object> values = new HashMap<>();
    for (String property : bean.properties.values()) values.put(property, bean.get(v, property));
    return box(values);
  }

  /** A node as plain Java values; a node whose keys are mostly 0..n becomes a List. */
  static Object plain(Object node) {
    if (!(node instanceof Map)) return node;
    Map<?, ?> map = (Map<?, ?>) node;
    int max = -1;
    boolean allInts = true;
    for (Object k : map.keySet()) {
      String key = (String) k;
      if (key.matches("0|[1-9][0-9]{0,8}")) max = Math.max(max, Integer.parseInt(key));
      else allInts = false;
    }
    if (allInts && max >= 0 && max < 2 * map.size()) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i <= max; i++) list.add(plain(map.get(String.valueOf(i))));
      return list;
    }
    Map<String, Object> out = new HashMap<>();
    for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
    return out;
  }

  @SuppressWarnings("unchecked")
  static <T> T convert(Object value, Type type) {
    return (T) toType(value, type);
  }

  private static Object toType(Object value, Type type) {
    if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
    if (type instanceof ParameterizedType) {
      ParameterizedType p = (ParameterizedType) type;
      Class<?> raw = (Class<?>) p.getRawType();
      if (value == null) return null;
      if (Map.class.isAssignableFrom(raw)) {
        Type keyType = p.getActualTypeArguments()[0];
        if (keyType instanceof WildcardType) keyType = ((WildcardType) keyType).getUpperBounds()[0];
        if (!keyType.equals(String.class)) {
          throw new DatabaseException("Only Maps with string keys are supported, but found Map with key type " + keyType);
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : asMap(value).entrySet()) {
          out.put(e.getKey(), toType(e.getValue(), p.getActualTypeArguments()[1]));
        }
        return out;
      }
      if (Collection.class.isAssignableFrom(raw)) {
        List<Object> out = new ArrayList<>();
        for (Object item : asList(value)) out.add(toType(item, p.getActualTypeArguments()[0]));
        return out;
      }
      return toType(value, raw);
    }
    if (type instanceof GenericArrayType) {
      throw new DatabaseException("Generic arrays are not supported");
    }
    Class<?> clazz = (Class<?>) type;
    if (value == null) return null;
    if (clazz == Object.class) return value;
    if (clazz == String.class) {
      if (value instanceof String) return value;
      throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to String");
    }
    if (clazz == Boolean.class || clazz == boolean.class) {
      if (value instanceof Boolean) return value;
      throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to boolean");
    }
    if (Number.class.isAssignableFrom(clazz) || (clazz.isPrimitive() && clazz != char.class)) {
      return number(value, clazz);
    }
    if (clazz.isEnum()) {
      if (!(value instanceof String)) {
        throw new DatabaseException("Expected a String while deserializing to enum " + clazz + " but got a " + value.getClass());
      }
      for (Object constant : clazz.getEnumConstants()) {
        if (((Enum<?>) constant).name().equals(value)) return constant;
      }
      throw new DatabaseException("Could not find enum value of " + clazz.getName() + " for value \"" + value + "\"");
    }
    if (Map.class.isAssignableFrom(clazz)) return new HashMap<>(asMap(value));
    if (Collection.class.isAssignableFrom(clazz)) return new ArrayList<>(asList(value));
    if (clazz.isArray()) throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
    return Bean.of(clazz).create(asMap(value));
  }

  private static Object number(Object value, Class<?> clazz) {
    if (!(value instanceof Number)) {
      throw new DatabaseException("Failed to convert a value of type " + value.getClass().getName() + " to " + clazz.getSimpleName());
    }
    Number n = (Number) value;
    if (clazz == Integer.class || clazz == int.class) {
      if (n.doubleValue() < Integer.MIN_VALUE || n.doubleValue() > Integer.MAX_VALUE) {
        throw new DatabaseException("Numeric value out of 32-bit integer range: " + n + ". Did you mean to use a long or double instead of an int?");
      }
      return n.intValue();
    }
    if (clazz == Long.class || clazz == long.class) {
      if (n.doubleValue() < Long.MIN_VALUE || n.doubleValue() > Long.MAX_VALUE) {
        throw new DatabaseException("Numeric value out of 64-bit long range: " + n + ". Did you mean to use a double instead of a long?");
      }
      return n.longValue();
    }
    if (clazz == Double.class || clazz == double.class) return n.doubleValue();
    if (clazz == Float.class || clazz == float.class) return n.floatValue();
    // Shorts and bytes are narrowed here from any number, unlike firebase-database, which throws a
    // DatabaseException saying that deserializing to these types is not supported.
    if (clazz == Short.class || clazz == short.class) return n.shortValue();
    if (clazz == Byte.class || clazz == byte.class) return n.byteValue();
    return n;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> asMap(Object value) {
    if (value instanceof Map) return (Map<String, Object>) value;
    if (value instanceof List) {
      Map<String, Object> out = new HashMap<>();
      List<?> list = (List<?>) value;
      for (int i = 0; i < list.size(); i++) if (list.get(i) != null) out.put(String.valueOf(i), list.get(i));
      return out;
    }
    throw new DatabaseException("Expected a Map while deserializing, but got a " + value.getClass());
  }

  private static List<?> asList(Object value) {
    if (value instanceof List) return (List<?>) value;
    if (value instanceof Map) return new ArrayList<>(((Map<?, ?>) value).values());
    throw new DatabaseException("Expected a List while deserializing, but got a " + value.getClass());
  }

  /** The properties of a class: a property is named by a public getter or public field; its
   * value is written through a setter or any field of the same (case-sensitive) name. */
  static final class Bean {
    private static final Map<Class<?>, Bean> cache = new HashMap<>();
    final Class<?> clazz;
    final Map<String, String> properties = new TreeMap<>(); // lower-case name -> name
    final Map<String, Method> getters = new HashMap<>();
    final Map<String, Method> setters = new HashMap<>();
    final Map<String, Field> fields = new HashMap<>();
    final boolean ignoreExtra;

    static synchronized Bean of(Class<?> clazz) {
      Bean bean = cache.get(clazz);
      if (bean == null) {
        bean = new Bean(clazz);
        cache.put(clazz, bean);
      }
      return bean;
    }

    private Bean(Class<?> clazz) {
      this.clazz = clazz;
      this.ignoreExtra = clazz.isAnnotationPresent(IgnoreExtraProperties.class);
      for (Method m : clazz.getMethods()) {
        if (!isGetter(m)) continue;
        String name = name(m.getName());
        add(name);
        if (getters.put(name, m) != null) throw new DatabaseException("Found conflicting getters for name: " + m.getName());
      }
      for (Field f : clazz.getFields()) {
        if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
            && !f.isAnnotationPresent(Exclude.class)) {
          add(f.getName());
        }
      }
      for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
        for (Method m : c.getDeclaredMethods()) {
          if (!isSetter(m)) continue;
          String name = name(m.getName());
          String known = properties.get(name.toLowerCase(Locale.US));
          if (known == null) continue;
          if (!known.equals(name)) throw new DatabaseException("Found setter on " + clazz.getName() + " with invalid case-sensitive name: " + m.getName());
          if (!setters.containsKey(name)) {
            m.setAccessible(true);
            setters.put(name, m);
          }
        }
        for (Field f : c.getDeclaredFields()) {
          if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
          if (properties.containsKey(f.getName().toLowerCase(Locale.US)) && !fields.containsKey(f.getName())) {
            f.setAccessible(true);
            fields.put(f.getName(), f);
          }
        }
      }
    }

    private void add(String name) {
      String old = properties.put(name.toLowerCase(Locale.US), name);
      if (old != null && !old.equals(name)) {
        throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: " + name.toLowerCase(Locale.US));
      }
    }

    private static boolean isGetter(Method m) {
      String n = m.getName();
      if (!(n.startsWith("get") || n.startsWith("is")) || n.equals("getClass")) return false;
      if (m.getDeclaringClass() == Object.class || Modifier.isStatic(m.getModifiers())) return false;
      if (m.getReturnType() == void.class || m.getParameterTypes().length != 0) return false;
      return !m.isBridge() && !m.isSynthetic() && !m.isAnnotationPresent(Exclude.class);
    }

    private static boolean isSetter(Method m) {
      return m.getName().startsWith("set") && m.getDeclaringClass() != Object.class
          && !Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class
          && m.getParameterTypes().length == 1 && !m.isBridge() && !m.isSynthetic()
          && !m.isAnnotationPresent(Exclude.class);
    }

    /** getUserName -> userName, getURL -> url, getisAvailable -> isAvailable. */
    static String name(String method) {
      String stripped = method.startsWith("is") ? method.substring(2) : method.substring(3);
      char[] chars = stripped.toCharArray();
      for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
        chars[i] = Character.toLowerCase(chars[i]);
      }
      return new String(chars);
    }

    Object get(Object target, String property) {
      try {
        Method getter = getters.get(property);
        if (getter != null) return getter.invoke(target);
        Field field = fields.get(property);
        if (field != null) return field.get(target);
      } catch (ReflectiveOperationException e) {
        throw new DatabaseException("Failed to read " + property + " of " + clazz.getName(), e);
      }
      throw new DatabaseException("No getter or field for " + property + " on class " + clazz.getName());
    }

    Object create(Map<String, Object> values) {
      Object target;
      try {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        target = constructor.newInstance();
      } catch (NoSuchMethodException e) {
        throw new DatabaseException("Class " + clazz.getName() + " does not define a no-argument constructor.");
      } catch (ReflectiveOperationException e) {
        throw new DatabaseException("Could not create " + clazz.getName(), e);
      }
      for (Map.Entry<String, Object> e : values.entrySet()) {
        String key = e.getKey();
        try {
          Method setter = setters.get(key);
          if (setter != null) {
            setter.invoke(target, toType(e.getValue(), setter.getGenericParameterTypes()[0]));
            continue;
          }
          Field field = fields.get(key);
          if (field != null) {
            field.set(target, toType(e.getValue(), field.getGenericType()));
            continue;
          }
        } catch (ReflectiveOperationException ex) {
          throw new DatabaseException("Could not set " + key + " on " + clazz.getName(), ex);
        }
        if (!ignoreExtra) {
          String message = "No setter/field for " + key + " found on class " + clazz.getName();
          if (properties.containsKey(key.toLowerCase(Locale.US))) message += " (fields/setters are case sensitive!)";
          Log.w("ClassMapper", message);
        }
      }
      return target;
    }
  }
}
