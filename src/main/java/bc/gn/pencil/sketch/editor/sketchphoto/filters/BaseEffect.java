/*
 * Empty shared parent of the filters; it carries only a constant name.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

public abstract class BaseEffect
{
  public final String name = "Effect";

  public BaseEffect()
  {

  }
}
