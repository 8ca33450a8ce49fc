package a1lic.cubicvillager.tool.reflect;

/**
 * Object type field reflection tool.
 * 
 */
public final class ObjectField extends AbstractField<Object> {
	public ObjectField(Class<?> target, String... names) {
		super(target, names);
		this.delegatedGetter = this::getObject;
		this.delegatedSetter = this::setObject;
	}
	
	/**
	 * @param obj	instance to get value from
	 * @return		field value
	 */
	private Object getObject(Object obj) {
		// A missing field and a failed read both yield null, the same as a stored null.
		if(this.field == null) return null;
		Object val;
		try {
			val = this.field.get(obj);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			val = null;
		}
		return val;
	}
	
	/**
	 * @param instance	instance to set value to
	 * @param value		object value to set
	 */
	private void setObject(Object instance, Object value) {
		// Without a field, or when the write throws, the value is not stored and nothing is
		// reported.
		if(this.field == null) return;
		try {
			this.field.set(instance, value);
		} catch (IllegalAccessException | IllegalArgumentException e) {
		}
	}
}
