package bc.gn.pencil.sketch.editor.sketchphoto.filters;

public final class RadiusConfig extends BaseEffect
{

	/**
	 * Default only. OutlineFilter.applyOutline overwrites it with its own radius.
	 */
	int radius = 1;

	public RadiusConfig()
	{
	}
}
