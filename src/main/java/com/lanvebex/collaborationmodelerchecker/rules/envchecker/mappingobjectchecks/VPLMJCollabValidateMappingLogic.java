/*
 * Runs the logical and structural checks over a parsed collaboration mapping configuration and
 * records the results as MappingCheckerTestReport objects. checkLogicalAspects attaches one "LOGIC
 * CHECKS" report to each mapping attribute's own test report list, then builds a separate
 * structured-mapping report and returns it. That report is built from relation constraints, a
 * name-keyed cache of public dictionary entities, and the cardinality and symmetry checks.
 * checkMandatoryAttributes appends one report per attribute entry. validateTNSMapping checks each
 * types-not-synchronized line against the public dictionary and the out-of-the-box defaults, then
 * looks for redundant specializations.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.VPLMJCollaborationMappingCheckerValidationRule.MappingReportInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.tnsmapping.MappingTNSInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.tnsmapping.MappingTNSInfo.TNSSpecializationType;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingTypeRelInfo;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * <b>V</b> ault <b>P</b> roduct <b>L</b> ifecycle <b>M</b> anager - <b>J</b>
 * ava API for <b>Collab</b>oration <b>M</b>odeler Interoperability.<br>
 * This Java class allows to check the mapping configuration with an logical
 * approach.
 */
public final class VPLMJCollabValidateMappingLogic {
  /**
   * Defeating the implicitly public constructor.
   */
  private VPLMJCollabValidateMappingLogic() {

  }

  /**
   * Validate mapping by calling each check method with an logical approach
   */
  @SuppressWarnings("static-access")
  public static MappingCheckerTestReport checkLogicalAspects(Context context,
      List<MappingTypeRelInfo> mappingTypes, Map<String, MappingReportInformation> mappingsAttributes,
      Map<String, MappingCheckerAttrTestInformation> mappingsAttributesTestInfo) {

    // Passing false runs the full set of checks, including the ones the reduced run skips.
    return checkLogicalAspects(context, mappingTypes, mappingsAttributes, mappingsAttributesTestInfo, false);
  }

  /**
   * Validate mapping by calling each check method with an logical approach
   * <br>
   * Takes care of a reduced validation in input
   */
  @SuppressWarnings("static-access")
  public static MappingCheckerTestReport checkLogicalAspects(Context context,
      List<MappingTypeRelInfo> mappingTypes, Map<String, MappingReportInformation> mappingsAttributes,
      Map<String, MappingCheckerAttrTestInformation> mappingsAttributesTestInfo, boolean fullAutomationCheckersRun) {

    // The same variable is reassigned for each attribute block. Each block creates a fresh report,
    // adds one sub-report per generic value, and appends it to that attribute's test report list.
    // The keys read below must exist in mappingsAttributes, or get() returns null and the chained
    // call throws NullPointerException.
    MappingCheckerTestReport report;

    // Report of VPLMInteg-TypeDefaultPolicy attribute
    report = new MappingCheckerTestReport("LOGIC CHECKS");
    report.setTestMessage("No error detected.");
    // The default-policy check always runs, whatever fullAutomationCheckersRun says.
    for (MappingCheckerRefinedAttrValue attrValue : mappingsAttributes.get("VPLMInteg-TypeDefaultPolicy")
        .getGenericAttributeValues()) {
      report.addReport(VPLMJCollabValidateMappingInteg.checkPolicyApplicability(context, attrValue));
    }
    mappingsAttributes.get("VPLMInteg-TypeDefaultPolicy").getAttributeTestReport().add(report);

    // Report of VPLMInteg-TypeAttrMapping attribute
    if (!fullAutomationCheckersRun) {
      report = new MappingCheckerTestReport("LOGIC CHECKS");
      report.setTestMessage("No error detected.");
      for (MappingCheckerRefinedAttrValue attrValue : mappingsAttributes.get("VPLMInteg-TypeAttrMapping")
          .getGenericAttributeValues()) {
        report.addReport(VPLMJCollabValidateMappingInteg.checkAttributeMappingHasMappedTypeRelation(attrValue,
            mappingTypes, mappingsAttributesTestInfo.get("VPLMInteg-TypeAttrMapping")));
      }
      mappingsAttributes.get("VPLMInteg-TypeAttrMapping").getAttributeTestReport().add(report);
    }

    // Report of VPLMInteg-RelationAttrMapping attribute
    if (!fullAutomationCheckersRun) {
      report = new MappingCheckerTestReport("LOGIC CHECKS");
      report.setTestMessage("No error detected.");
      for (MappingCheckerRefinedAttrValue attrValue : mappingsAttributes.get("VPLMInteg-RelationAttrMapping")
          .getGenericAttributeValues()) {
        report.addReport(VPLMJCollabValidateMappingInteg.checkAttributeMappingHasMappedTypeRelation(attrValue,
            mappingTypes, mappingsAttributesTestInfo.get("VPLMInteg-RelationAttrMapping")));
      }
      mappingsAttributes.get("VPLMInteg-RelationAttrMapping").getAttributeTestReport().add(report);
    }

    // Report of VPLMInteg-VPMToMxTypeAttrMapping attribute
    report = new MappingCheckerTestReport("LOGIC CHECKS");
    report.setTestMessage("No error detected.");
    for (MappingCheckerRefinedAttrValue attrValue : mappingsAttributes.get("VPLMInteg-VPMToMxTypeAttrMapping")
        .getGenericAttributeValues()) {
      report.addReport(VPLMJCollabValidateMappingInteg.checkAttributeMappingHasMappedTypeRelation(attrValue,
          mappingTypes, mappingsAttributesTestInfo.get("VPLMInteg-VPMToMxTypeAttrMapping")));
    }
    mappingsAttributes.get("VPLMInteg-VPMToMxTypeAttrMapping").getAttributeTestReport().add(report);

    // Report of VPLMInteg-VPMToMxRelationAttrMapping attribute
    report = new MappingCheckerTestReport("LOGIC CHECKS");
    report.setTestMessage("No error detected.");
    for (MappingCheckerRefinedAttrValue attrValue : mappingsAttributes.get("VPLMInteg-VPMToMxRelationAttrMapping")
        .getGenericAttributeValues()) {
      report.addReport(VPLMJCollabValidateMappingInteg.checkAttributeMappingHasMappedTypeRelation(attrValue,
          mappingTypes, mappingsAttributesTestInfo.get("VPLMInteg-VPMToMxRelationAttrMapping")));
    }
    mappingsAttributes.get("VPLMInteg-VPMToMxRelationAttrMapping").getAttributeTestReport().add(report);

    // Interface mappings
    report = new MappingCheckerTestReport("LOGIC CHECKS");
    report.setTestMessage("No error detected.");
    // Report of VPLMInteg-VPMtoMxItfAttrMapping attribute
    for (MappingCheckerRefinedAttrValue attrValue : mappingsAttributes.get("VPLMInteg-VPMtoMxItfAttrMapping")
        .getGenericAttributeValues()) {
      report.addReport(VPLMJCollabValidateMappingInteg.checkAttributeMappingHasMappedTypeRelation(attrValue,
          mappingTypes, mappingsAttributesTestInfo.get("VPLMInteg-VPMtoMxItfAttrMapping")));
    }
    mappingsAttributes.get("VPLMInteg-VPMtoMxItfAttrMapping").getAttributeTestReport().add(report);

    // Report of VPLMInteg-MxtoVPMItfAttrMapping attribute
    if (!fullAutomationCheckersRun) {
      report = new MappingCheckerTestReport("LOGIC CHECKS");
      report.setTestMessage("No error detected.");
      for (MappingCheckerRefinedAttrValue attrValue : mappingsAttributes.get("VPLMInteg-MxtoVPMItfAttrMapping")
          .getGenericAttributeValues()) {
        report.addReport(VPLMJCollabValidateMappingInteg.checkAttributeMappingHasMappedTypeRelation(attrValue,
            mappingTypes, mappingsAttributesTestInfo.get("VPLMInteg-MxtoVPMItfAttrMapping")));
      }
      mappingsAttributes.get("VPLMInteg-MxtoVPMItfAttrMapping").getAttributeTestReport().add(report);
    }
    
    // Check structured mapping
    MappingCheckerTestReport structuredMappingReport = new MappingCheckerTestReport("STRUCTURED MAPPING CHECKS");
    structuredMappingReport.setTestMessage("No error detected.");
    for (MappingTypeRelInfo mappingType : mappingTypes) {
      structuredMappingReport
          .addReport(VPLMJCollabValidateMappingInteg.checkRelationToFromConstraint(context, mappingType));
    }
    
    // Each MX or VPM object name is looked up in the public dictionary and cached by name, so
    // later mapping entries sharing a name reuse the entity. A lookup that returns null is not
    // stored, so that name is looked up again on each later entry.
    IPLMDictionaryPublicItf pdict = new IPLMDictionaryPublicFactory().getDictionary();
    Map<String, IPLMDictionaryPublicEntityItf> concernedPublicEntities = new HashMap<>();
    for (MappingTypeRelInfo mappingType : mappingTypes) {

      if (concernedPublicEntities.get(mappingType.getMXObject().getName()) == null) {
        IPLMDictionaryPublicEntityItf mxEntity = VPLMJCollaborationModelerCheckerMappingCheckerUtil
            .getPublicDictionaryEntity(context, pdict,
                mappingType.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION,
                mappingType.getMXObject().getName());
        if (mxEntity != null) {
          concernedPublicEntities.put(mappingType.getMXObject().getName(), mxEntity);
        }
      }
      if (concernedPublicEntities.get(mappingType.getVPMObject().getName()) == null) {
        IPLMDictionaryPublicEntityItf vpmEntity = VPLMJCollaborationModelerCheckerMappingCheckerUtil
            .getPublicDictionaryEntity(context, pdict,
                mappingType.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION,
                mappingType.getVPMObject().getName());
        if (vpmEntity != null) {
          concernedPublicEntities.put(mappingType.getVPMObject().getName(), vpmEntity);
        }
      }
    }

    // The cache built above is handed to the compatibility check so that it can reuse the entities
    // already fetched for the mapped objects.
    structuredMappingReport.addReport(VPLMJCollabValidateMappingInteg
        .checkMappedAttributesCompatibilityOnStructuredMapping(context, mappingTypes, null, true, concernedPublicEntities));
    
    
    // check typerelationmapping has mapped attributes
    structuredMappingReport
        .addReport(VPLMJCollabValidateMappingInteg.checkTypeRelationMappingHasMappedAttributes(context, mappingTypes));

    // Check Cardinality
    structuredMappingReport
        .addReport(VPLMJCollabValidateMappingSym.checkTypesOrRelationsCardinality(mappingTypes));

    // Check Cardinality On Attributes
    structuredMappingReport
        .addReport(VPLMJCollabValidateMappingSym.checkAttributesCardinality(context, mappingTypes));

    // The symmetry check is the only structured check left out of a reduced run.
    if (!fullAutomationCheckersRun) {
      // check types or relations symmetry
      structuredMappingReport
          .addReport(VPLMJCollabValidateMappingSym.checkTypesOrRelationsSymmetry(context, mappingTypes));
    }

    return structuredMappingReport;
  }

  /**
   * Validate mandatory attributes by getting the test information.
   */
  public static void checkMandatoryAttributes(Map<String, MappingReportInformation> mappingsAttributes,
      Map<String, MappingCheckerAttrTestInformation> mappingsAttributesTestInfo) {

    MappingCheckerTestReport report;
    // Exactly one report is appended per attribute entry, whether or not test information exists
    // for it.
    for (Map.Entry<String, MappingReportInformation> mappingAttribute : mappingsAttributes.entrySet()) {
      report = new MappingCheckerTestReport("MANDATORY ATTRIBUTE CHECK");
      // Attributes with no entry in mappingsAttributesTestInfo get an informational report set to
      // success instead of a mandatory check.
      if (mappingsAttributesTestInfo.containsKey(mappingAttribute.getKey())) {
        report.setTestMessage("No error detected.");
        // The message changes only when the raw value is exactly empty and the attribute is
        // flagged mandatory. For example, an empty value on a non-mandatory attribute keeps "No
        // error detected.". The raw value must be non-null, since equals is called on it.
        if (mappingAttribute.getValue().getRawAttributeValue().equals("")
            && mappingsAttributesTestInfo.get(mappingAttribute.getKey()).isMandatoryAttribute()) {
          report.isFailure();
          report.setTestMessage("\"" + mappingAttribute.getKey() + "\" shouldn't be empty.");
        }
      } else {
        // no mandatory test info
        report.isSuccess(true);
        report.setTestMessage("No test information concerning this attribute.");
      }
      mappingAttribute.getValue().getAttributeTestReport().add(report);
    }
  }

  /**
   * Returns one overall report holding one line report per MappingTNSInfo. Each line report
   * carries per-specialization validation results and any redundancy findings.
   */
  public static MappingCheckerTestReport validateTNSMapping(Context context, List<MappingTNSInfo> mappingTNSInfo,
      Map<String, MappingCheckerAttrTestInformation> mappingsAttributesTestInfo) {
    MappingCheckerTestReport report = new MappingCheckerTestReport("TNS MAPPING VALIDATION");

    // Each default entry is read as a name array: element 0 is compared with the base type name,
    // and the following elements are compared with specialization names. The
    // "VPLMInteg-TypesNotSynchronized" test info must be present.
    MappingCheckerRefinedAttrValue[] defaultsTNSMapping = mappingsAttributesTestInfo
        .get("VPLMInteg-TypesNotSynchronized").getOotbValue();

    // validate each specialization TNS mapping
    IPLMDictionaryPublicItf pdict = new IPLMDictionaryPublicFactory().getDictionary();
    String[] ootbType;
    // Maps a base type name to its accepted specializations by name. It is filled during
    // validation and read by the redundancy check. It is shared across all lines, so lines with
    // the same base type pool their accepted specializations.
    Map<String, Map<String, IPLMDictionaryPublicEntityItf>> existingSpe = new HashMap<>();

    for (MappingTNSInfo TNSInfo : mappingTNSInfo) {
      MappingCheckerTestReport reportTypeMapping = new MappingCheckerTestReport("TNS MAPPING LINE VALIDATION");
      reportTypeMapping.setTestMessage("No error detected.");
      IPLMDictionaryPublicEntityItf typePublicEntity = null;
      // The base is resolved as a class when its kind is TYPE and as a relation class otherwise. A
      // MatrixException leaves it null and falls into the "Unable to validate" path.
      try {
        typePublicEntity = TNSInfo.getType().getKindOfObject().equals(KindOfObject.TYPE)
            ? pdict.getClass(context, TNSInfo.getType().getName())
            : pdict.getRelationClass(context, TNSInfo.getType().getName());
      } catch (MatrixException e) {
        // do nothing
      }
      // Without a resolved base entity none of the specializations can be checked, so the line is
      // recorded with only this message and the next line is processed.
      if (typePublicEntity == null) {
        reportTypeMapping.setTestMessage(
            "Unable to validate TNS mapping for the type '" + TNSInfo.getType().getName() + "'");
        report.addReport(reportTypeMapping);
        continue;
      }
      ootbType = null;
      // The loop does not stop at the first match, so if several default entries share the base
      // name, the last one wins.
      for (int i = 0; i < defaultsTNSMapping.length; i++) {
        if (TNSInfo.getType().getName().equals(defaultsTNSMapping[i].getValues()[0])) {
          ootbType = defaultsTNSMapping[i].getValues();
        }
      }

      // Each specialization yields exactly one sub-report, through either the default branch or
      // the finally block.
      for (TNSSpecializationType spe : TNSInfo.getSpecializationTypes()) {
        MappingCheckerTestReport speReportTypeMapping = new MappingCheckerTestReport("TNS MAPPING SPE TYPE VALIDATION");
        boolean isSpeTypeAOOTBValue = false;
        if (ootbType != null) {
          // Starting at index 1 skips the base type name held at index 0.
          for (int j = 1; j < ootbType.length; j++) {
            if (ootbType[j].equals(spe.getTypeInfo().getName())) {
              speReportTypeMapping
                  .setTestMessage("'" + spe.getTypeInfo().getName() + "' is a required value for the TNS mapping of '"
                      + TNSInfo.getType().getName() + "'");
              reportTypeMapping.addReport(speReportTypeMapping);
              isSpeTypeAOOTBValue = true;
              break;
            }
          }
          // skip the current specialization mapping if it is an OOTB value
          if (isSpeTypeAOOTBValue)
            continue;
        }

        IPLMDictionaryPublicEntityItf speTypePublicEntity = null;
        try {
          speTypePublicEntity = spe.getTypeInfo().getKindOfObject().equals(KindOfObject.TYPE)
              ? pdict.getClass(context, spe.getTypeInfo().getName())
              : pdict.getRelationClass(context, spe.getTypeInfo().getName());
          // A specialization is accepted only if it resolves, has a different name from the base,
          // and is a kind of the base. For example, with base A, a type B that isKindOf A is
          // accepted, while A itself is rejected because the names match.
          if (speTypePublicEntity != null
              && !speTypePublicEntity.getName().equals(typePublicEntity.getName())
              && speTypePublicEntity.isKindOf(context, typePublicEntity.getName())) {
            speReportTypeMapping
                .setTestMessage("'" + speTypePublicEntity.getName()
                    + "' is a correct specialization type for the TNS mapping of '"
                    + typePublicEntity.getName() + "' ");
            if (!existingSpe.containsKey(typePublicEntity.getName())) {
              existingSpe.put(typePublicEntity.getName(), new HashMap<>());
            }
            existingSpe.get(typePublicEntity.getName()).put(speTypePublicEntity.getName(), speTypePublicEntity);
          } else {
            speReportTypeMapping.setTestMessage(
                "'" + spe.getTypeInfo().getName() + "' isn't a correct specialization type for the TNS mapping of '"
                    + typePublicEntity.getName() + "' ");
            speReportTypeMapping.isFailure();
          }
        } catch (MatrixException e) {
          speReportTypeMapping.setTestMessage("Unable to validate '"
              + spe.getTypeInfo().getName()
              + "' as a correct specialization type for the TNS mapping of '"
              + typePublicEntity.getName() + "' ");
        } finally {
          // The finally block adds the sub-report for the accepted, rejected and exception
          // outcomes alike.
          reportTypeMapping.addReport(speReportTypeMapping);
        }

      }
      // check redundancy
      for (TNSSpecializationType tSpe : TNSInfo.getSpecializationTypes()) {
        MappingCheckerTestReport redundancyReportTypeMapping = new MappingCheckerTestReport("TNS MAPPING REDUNDANCY CHECK");
        redundancyReportTypeMapping.setTestMessage("No redundancy detected.");

        Map<String, IPLMDictionaryPublicEntityItf> tSpeTypePublicEntitiesList = existingSpe
            .containsKey(typePublicEntity.getName()) ? existingSpe.get(typePublicEntity.getName()) : null;

        // This is null when no specialization of this base was accepted, on this line or on an
        // earlier line with the same base.
        if (tSpeTypePublicEntitiesList == null)
          continue;

        IPLMDictionaryPublicEntityItf tSpeTypePublicEntity = tSpeTypePublicEntitiesList
            .containsKey(tSpe.getTypeInfo().getName())
                ? tSpeTypePublicEntitiesList.get(tSpe.getTypeInfo().getName()) : null;
        // Specializations that were rejected, failed or are defaults are absent from the map, so
        // they are skipped here.
        if (tSpeTypePublicEntity == null)
          continue;
        for (Map.Entry<String, IPLMDictionaryPublicEntityItf> entityEntry : tSpeTypePublicEntitiesList.entrySet()) {
          try {
            // Reference inequality excludes the entry's own instance, since the map holds the same
            // object. Default specializations are never flagged. For example, with accepted B and
            // C where C isKindOf B, C is reported redundant with B, and the loop stops at the
            // first such match.
            if (!tSpe.isDefault() && tSpeTypePublicEntity != entityEntry.getValue()
                && tSpeTypePublicEntity
                    .isKindOf(context, entityEntry.getKey())) {
              redundancyReportTypeMapping.isSuccess(true);
              redundancyReportTypeMapping
                  .setTestMessage("The sub-type '" + tSpeTypePublicEntity.getName()
                      + "' of '" + typePublicEntity.getName()
                      + "' is redundant because it inherits from another mapped sub-type ('"
                      + entityEntry.getKey() + "').");
              reportTypeMapping.addReport(redundancyReportTypeMapping);
              break;
            }
          } catch (MatrixException e) {
            // do nothing
          }
        }
      }
      // The line report is added only after both passes, so it contains the specialization results
      // and then the redundancy results.
      report.addReport(reportTypeMapping);
    }
    return report;
  }

}
