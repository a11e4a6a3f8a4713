/*
 * Plain data holder for a module record. getModule and getLicense never return null, and the
 * setters store empty strings for null, but the fields are public, so direct writes bypass that.
 */
package app.ui.base;

public class ModuleInfo {
	public int modId;
	public String module;
	public int length;
	public int start;
	public String license;
	
	public ModuleInfo() {
		super();
	}
	public int getLength() {
		return length;
	}
	public String getLicense() {
		return license==null ? "" : license;
	}
	public int getModId() {
		return modId;
	}
	public String getModule() {
		return module==null ? "" : module;
	}
	public int getStart() {
		return start;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public void setLicense(String license) {
		this.license = (license==null ? "" : license);
	}
	public void setModId(int modId) {
		this.modId = modId;
	}
	public void setModule(String module) {
		this.module = (module==null ? "" : module);
	}
	
	public void setStart(int start) {
		this.start = start;
	}
}
