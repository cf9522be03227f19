/*
 * Copies values between VOs and protobuf messages by reflection: toProto walks the builder's
 * scalar fields and reads each one through a getter found by accessor, while toVo walks the
 * message's set fields and writes each one through a setter, recursing into nested messages. Both
 * pass values through convert to fit the target type, and ALIAS is filled once in the static block
 * and only read after that.
 */
package com.welrarix.godu.rs.util;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 缓存中的VO对象（rs/vo，下划线属性名）与资源服务器收发的protobuf消息（ClientToServMessage、
 * NeUserInfo）之间逐字段转换。属性按名称匹配，忽略下划线和大小写；VO中为null的值不设置
 * （protobuf的setter不接受null）。
 */
public class VoConvertUtil {

	/** protobuf字段名 -> VO属性名（两边拼写不同的字段） */
	private static final Map<String, String> ALIAS = new HashMap<String, String>();
	static {
		// Keys are protobuf names already stripped of underscores and lowercased, so "ne_acc_name"
		// becomes "neaccname" and is then looked up as "accname".
		ALIAS.put("neaccname", "accname");
		ALIAS.put("neaccpswd", "accpswd");
		ALIAS.put("neaccsource", "accsource");
		ALIAS.put("promt", "prompt");
		ALIAS.put("varname", "specvarname");
		ALIAS.put("varvalue", "specvarvalue");
		ALIAS.put("description", "conmoddescription");
		ALIAS.put("keyaaccount", "keyaccount");
	}

	private VoConvertUtil() {
	}

	/**
	 * VO -> protobuf消息；vo为null时返回null
	 */
	@SuppressWarnings("unchecked")
	public static <M extends Message> M toProto(Object vo, Message.Builder builder) {
		if (vo == null) {
			return null;
		}
		for (FieldDescriptor fd : builder.getDescriptorForType().getFields()) {
			// Repeated and message fields are never filled here, so lists and nested messages keep
			// their defaults.
			if (fd.isRepeated() || fd.getJavaType() == FieldDescriptor.JavaType.MESSAGE) {
				continue;
			}
			Method getter = accessor(vo.getClass(), fd.getName(), 0);
			Object value = getter == null ? null : invoke(getter, vo);
			if (value != null) {
				// The field's default value picks the conversion: an int32 field defaults to
				// Integer 0, so a VO String "12" becomes 12, while any other type is passed on
				// unchanged and must already suit setField.
				builder.setField(fd, convert(value, fd.getDefaultValue().getClass()));
			}
		}
		return (M) builder.build();
	}

	public static <M extends Message> List<M> toProtoList(List<?> vos, Supplier<? extends Message.Builder> builder) {
		if (vos == null) {
			return null;
		}
		List<M> list = new ArrayList<M>(vos.size());
		for (Object vo : vos) {
			// The supplier is called once per element, so no builder is shared between elements,
			// and a null element becomes a null entry.
			list.add(VoConvertUtil.<M>toProto(vo, builder.get()));
		}
		return list;
	}

	/**
	 * protobuf消息 -> VO，只复制消息中已设置的字段，嵌套消息转换为setter参数类型的VO；msg为null时返回null
	 */
	public static <T> T toVo(Message msg, Class<T> type) {
		if (msg == null) {
			return null;
		}
		T vo;
		try {
			vo = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot create " + type.getName(), e);
		}
		// Fields missing from getAllFields are skipped, so those VO properties keep the values the
		// constructor gave them.
		for (Map.Entry<FieldDescriptor, Object> field : msg.getAllFields().entrySet()) {
			Method setter = field.getKey().isRepeated() ? null : accessor(type, field.getKey().getName(), 1);
			if (setter == null) {
				continue;
			}
			Class<?> to = setter.getParameterTypes()[0];
			Object value = field.getValue();
			invoke(setter, vo, value instanceof Message ? toVo((Message) value, to) : convert(value, to));
		}
		return vo;
	}

	public static <T> List<T> toVoList(List<? extends Message> msgs, Class<T> type) {
		// Unlike toProtoList, this method does not accept a null list.
		List<T> list = new ArrayList<T>(msgs.size());
		for (Message msg : msgs) {
			list.add(toVo(msg, type));
		}
		return list;
	}

	/** 按字段名找VO的getter（0个参数，get/is）或setter（1个参数，set） */
	private static Method accessor(Class<?> type, String fieldName, int params) {
		String name = fieldName.replace("_", "").toLowerCase();
		if (ALIAS.containsKey(name)) {
			name = ALIAS.get(name);
		}
		// The first public method, inherited ones included, whose name normalizes to the field
		// name wins; for a getter, "isReset" becomes "reset".
		for (Method m : type.getMethods()) {
			String prop = m.getName().replaceFirst(params == 0 ? "^(get|is)" : "^set", "");
			if (m.getParameterCount() == params && !prop.equals(m.getName())
					&& prop.replace("_", "").toLowerCase().equals(name)) {
				return m;
			}
		}
		return null;
	}

	private static Object convert(Object value, Class<?> to) {
		if (to == String.class) {
			return String.valueOf(value);
		}
		if ((to == int.class || to == Integer.class) && !(value instanceof Integer)) {
			// A Long 5 becomes 5 through intValue, a String " 7 " is trimmed to 7, and non-numeric
			// text throws NumberFormatException.
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(String.valueOf(value).trim());
		}
		return value;
	}

	private static Object invoke(Method m, Object target, Object... args) {
		try {
			return m.invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot call " + m.getName(), e);
		}
	}
}
