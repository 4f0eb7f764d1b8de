/*
 * Declares protobuf extension fields that attach annotation lists, an int32 on packages and a
 * constant value to Kotlin metadata messages such as classes, functions, properties and types.
 * Each field is a static descriptor keyed by its containing message type and field number.
 * registerAllExtensions adds all twelve to a registry, which a parser needs in order to decode
 * these fields when reading the metadata.
 */
package ObmeVia.version;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

/**
 * All state is static final and set during class initialization, so the descriptors can be shared
 * freely once the class is loaded.
 */
public final class AnnotationExtensions {
  /**
   * Singular int32 extension on ProtoBuf.Package at field 151 with default 0, which is returned
   * when the field is absent; the two nulls mean no nested message prototype and no enum value
   * map.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageModuleName =
      GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151,
          WireFormat.FieldType.INT32, Integer.class);
  
  /**
   * Repeated, unpacked message extension at field 150 on ProtoBuf.Class; the same number is reused
   * on other containing types below without clashing, since extension numbers are scoped to the
   * message they extend.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
      ProtoBuf.Class.getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  /**
   * Getter and setter annotations use 152 and 153 so they stay apart from propertyAnnotation (150)
   * and compileTimeValue (151), which extend the same ProtoBuf.Property message.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyGetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 152, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 153, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  /**
   * Singular message extension; the Value default instance serves both as the value reported when
   * unset and as the prototype used to parse the nested message.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value
      .getDefaultInstance(), null, 151, 
      
      WireFormat.FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);
  
  /**
   * Enum entries, value parameters, types and type parameters each carry their annotations at
   * field 150 in the same repeated, unpacked form.
   */
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> parameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter
      .getDefaultInstance(), 
      
      ProtoBuf.Annotation.getDefaultInstance(), null, 150, 
      
      WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
  
  /**
   * Must be applied to the ExtensionRegistryLite handed to parsing; without it the numbers above
   * are not decoded as these extensions, and their getters give defaults or empty lists.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
    // The order of the add calls does not matter, because the registry keys each entry by
    // containing type and field number.
    registry.add(packageModuleName);
    registry.add(classAnnotation);
    registry.add(constructorAnnotation);
    registry.add(functionAnnotation);
    registry.add(propertyAnnotation);
    registry.add(propertyGetterAnnotation);
    registry.add(propertySetterAnnotation);
    registry.add(compileTimeValue);
    registry.add(enumEntryAnnotation);
    registry.add(parameterAnnotation);
    registry.add(typeAnnotation);
    registry.add(typeParameterAnnotation);
  }
}
