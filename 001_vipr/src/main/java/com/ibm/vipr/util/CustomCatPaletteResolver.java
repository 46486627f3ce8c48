/*
 * Serves custom categorical colors by handing the index straight to the inherited getColorAt.
 */
package com.ibm.vipr.util;

import com.ibm.vipr.api.IColor;
import com.ibm.vipr.api.ICustomCatPaletteResolver;
import com.ibm.vipr.info.ICustomInfo;

import java.util.List;

public class CustomCatPaletteResolver extends CatPaletteBase implements ICustomCatPaletteResolver {
   public CustomCatPaletteResolver(String _colors) {
      super(_colors);
   }
   
   public CustomCatPaletteResolver(List<?> _colors) {
      super(_colors);
   }

   /**
    * The count and custom info are ignored, so the color depends only on the index.
    */
   @Override
   public IColor getColor(int _index, int _count, ICustomInfo _info) {
      return getColorAt(_index);
   }
}
