package a1lic.cubicvillager.tool.reflect;

/**
 * Boolean field reflection tool.
 *
 */
public final class BoolField extends AbstractField<Boolean> {
	public BoolField(Class<?> target, String... names) {
		super(target, names);
		this.delegatedGetter = this::getBoolean;
		this.delegatedSetter = this::setBoolean;
	}
	
	/**
	 * @param obj	instance to get value from
	 * @return		{@code boolean}
	 */
	private boolean getBoolean(Object obj) {
		// A missing field and a failed read both yield false, so neither can be told apart from a
		// stored false.
		if(this.field == null) return false;
		boolean val;
		try {
			val = this.field.getBoolean(obj);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			val = false;
		}
		return val;
	}
	
	/**
	 * @param instance	instance to set value to
	 * @param value		boolean value to set
	 */
	private void setBoolean(Object instance, boolean value) {
		// With no field, or on a failed write, the call does nothing and reports nothing.
		if(this.field == null) return;
		try {
			this.field.setBoolean(instance, value);
		} catch (IllegalAccessException | IllegalArgumentException e) {
		}
	}
}
