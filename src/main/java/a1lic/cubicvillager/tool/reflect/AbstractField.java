package a1lic.cubicvillager.tool.reflect;

import java.lang.reflect.Field;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reflection tool.
 * 
 *
 * @param <R>	polymorphic return/parameter type
 */
public abstract class AbstractField<R> {
	protected static final Logger LOG = LogManager.getLogger();
	public static final Field Field_modifiers;
	static {
		Field f;
		try {
			f = Field.class.getDeclaredField("modifiers");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new NoSuchFieldError("'modifiers' not found on 'Field' class. May different VM implementation?");
		}
		Field_modifiers = f;
	}
	
	protected final Field field;
	
	protected final boolean wasFinal;
	
	/**
	 * Instance getter logic.
	 */
	protected Function<Object, R> delegatedGetter;
	/**
	 * Instance setter logic.
	 */
	protected BiConsumer<Object, R> delegatedSetter;
	
	/**
	 * Initializes instance.
	 * @param target	target class.
	 * @param names		possible namings.
	 */
	public AbstractField(Class<?> target, String[] names) {
		super();
		// An empty name list is rejected as well as null arguments.
		if(target == null || names == null || names.length == 0) throw new AssertionError("target==null or names==null");
		
		Field f = null;
		// Names are tried in order and the first declared match wins. If none match, field stays
		// null.
		for(String name : names) {
			try {
				f = target.getDeclaredField(name);
				f.setAccessible(true);
				break;
			} catch(NoSuchFieldException e) {
				AbstractField.LOG.catching(Level.DEBUG, e);
				continue;
			}
		}
		this.field = f;
		if(this.field != null) {
			// Clears the final bit to learn whether it was set, then restores it, so the field's
			// flags end unchanged.
			this.wasFinal = AbstractField.setFinalFlag(this.field, false);
			if(this.wasFinal) AbstractField.setFinalFlag(this.field, true);
		} else {
			this.wasFinal = false;
		}
	}
	
	/**
	 * Sets 'final' flag on field.
	 * @param field		(NotNull)
	 * @param beFinal	{@code true} for being 'final'
	 * @return			{@code true} if the flag was changed
	 */
	public static boolean setFinalFlag(Field field, boolean beFinal) {
		boolean ok = true;
		try {
			// 0x10 is the final modifier bit. Example: mod 0x19 with beFinal false toggles to 0x09
			// and returns true.
			final int mod = AbstractField.Field_modifiers.getInt(field);
			final int newMod = (beFinal) ? 0x00000010: 0;
			if((mod & 0x00000010) != newMod) AbstractField.Field_modifiers.setInt(field, mod ^ 0x00000010);
			else ok = false;
		} catch(IllegalAccessException | IllegalArgumentException e) {
			ok = false;
		}
		return ok;
	}
	
	/**
	 * Checks if field reflected is available.
	 * @return	{@code true} or {@code false}
	 */
	public final boolean hasField() {
		return this.field != null;
	}
	
	/**
	 * Gets field value from specific instance.
	 * <br>Static field can omit instance.
	 * @param instance	instance used for finding field
	 * @return			field value
	 */
	public final R get(Object instance) {
		// Subclass constructors assign both delegates, and get and set rely on them being set.
		return this.delegatedGetter.apply(instance);
	}
	
	/**
	 * Sets field value to specific instance.
	 * <br>Static field can specify {@code null} to instance.
	 * @param instance	instance containing field
	 * @param value		set value on field
	 */
	public final void set(Object instance, R value) {
		// Final is lifted only around the write and put back afterwards.
		if(this.wasFinal) AbstractField.setFinalFlag(this.field, false);
		this.delegatedSetter.accept(instance, value);
		if(this.wasFinal) AbstractField.setFinalFlag(this.field, true);
	}
}
