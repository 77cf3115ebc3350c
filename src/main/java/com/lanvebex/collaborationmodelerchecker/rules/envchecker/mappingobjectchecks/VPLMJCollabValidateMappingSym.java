/*
 * Checks a list of MX/VPM type and relation mapping lines for cardinality and symmetry. Each
 * public check builds a titled MappingCheckerTestReport and adds sub-reports to it. The four
 * checks share no state and can be called in any order. Attribute checks combine a line's
 * attribute mappings with those of its parent lines, looked up through the context, so a parent's
 * attribute mappings are checked again under every child line. The symmetry checks run in passes:
 * the first pass fills a set of symmetric mappings, and a later pass judges the remaining one-way
 * mappings against that complete set.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.MappingInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingAttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingTypeRelInfo;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

/**
 * Helper class to perform various symmetry related checks
 *
 */
public final class VPLMJCollabValidateMappingSym {

  /**
   * Checks that each MX or VPM object is used at most once as a source across the type/rel mapping lines.
   *
   * @param mappings a collection of type/rel mapping to check
   * @return the report gathering one sub-report per checked source
   */
  public static MappingCheckerTestReport checkTypesOrRelationsCardinality(List<MappingTypeRelInfo> mappings) {

    MappingCheckerTestReport resultingReport = new MappingCheckerTestReport("TYPE/REL CARDINALITY CHECKS");
    resultingReport.setTestMessage("See sub-test results.");

    // One accumulator holds both MX and VPM sources from every line. A source passes on its first
    // appearance and fails on each later one; contains relies on the objects' equals.
    List<Object> listObjectAccumulator = new LinkedList<>();

    // Example: lines A↔X (BOTH) then A→Y (MX_To_VPM). The first line records A and X; the second
    // finds A already recorded and gets a failure sub-report for A.
    for(MappingTypeRelInfo mappingLineAnalyse : mappings) {

      // The MX object is the source when data flows MX to VPM. BOTH passes this test and the next
      // one, so a BOTH line yields two sub-reports.
      if (mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) || mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.BOTH)) {

        MappingCheckerTestReport mxSourceCardinality = new MappingCheckerTestReport("TYPE/REL CARDINALITY");
        // The passing wording is set first and is replaced only when a duplicate is found.
        mxSourceCardinality.setTestMessage("\"" + mappingLineAnalyse.getMXObject().getName() + "\" is used as SOURCE only once.");

        if (listObjectAccumulator.contains(mappingLineAnalyse.getMXObject())) {
          mxSourceCardinality.isFailure();
          mxSourceCardinality.setTestMessage("\"" + mappingLineAnalyse.getMXObject().getName() + "\" is used as SOURCE more than once.");

        } else {
          listObjectAccumulator.add(mappingLineAnalyse.getMXObject());
        }

        resultingReport.addReport(mxSourceCardinality);

      }

      // The VPM object is the source when data flows VPM to MX.
      if (mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.VPM_To_MX) || mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.BOTH)) {

        MappingCheckerTestReport vpmSourceCardinality = new MappingCheckerTestReport("TYPE/REL CARDINALITY");
        vpmSourceCardinality.setTestMessage("\"" + mappingLineAnalyse.getVPMObject().getName() + "\" is used as SOURCE only once.");

        if (listObjectAccumulator.contains(mappingLineAnalyse.getVPMObject())) {

          vpmSourceCardinality.isFailure();
          vpmSourceCardinality.setTestMessage("\"" + mappingLineAnalyse.getVPMObject().getName() + "\" is used as SOURCE more than once.");

        } else {
          listObjectAccumulator.add(mappingLineAnalyse.getVPMObject());
        }

        resultingReport.addReport(vpmSourceCardinality);

      }

    }

    // For an empty mapping list, the result is the parent report with its generic message and no
    // sub-reports.
    return resultingReport;

  }

  /**
   * Related to a type/rel mapping, check whether attribute mapping is configured in one or more direction
   *
   * <p>Checks
   * <ul>
   *   <li>Check that a VPM attribute is only used once as a target (MX to VPM direction)</li>
   *   <li>Check that a MX attribute is only used once as a target (VPM to MX direction)</li>
   * </ul>
   *
   * @param context the current context
   * @param mappings a collection of type/rel mapping to check
   * @return the report gathering the detected errors
   */
  public static MappingCheckerTestReport checkAttributesCardinality(Context context, List<MappingTypeRelInfo> mappings) {

    MappingCheckerTestReport resultingReport = new MappingCheckerTestReport("ATTRIBUTE CARDINALITY CHECKS");
    resultingReport.setTestMessage("See sub-test results.");

    for(MappingTypeRelInfo mappingInfo : mappings) {

      // The parent lines and the line itself form one tree, so attribute mappings inherited from
      // parents compete for the same targets. The returned list is appended to, so it must be
      // modifiable.
      List<MappingTypeRelInfo> relatedTypeRelMappingsFullTree = MappingInfo.getParentMappingLines(context, mappingInfo, mappings);
      relatedTypeRelMappingsFullTree.add(mappingInfo);

      List<MappingAttributeInfo> allAttributeMappingCrossRelLine = new LinkedList<>();
      for(MappingTypeRelInfo relatedMapInfo : relatedTypeRelMappingsFullTree) {
        // Lines without attribute mappings return null here and are skipped.
        if(relatedMapInfo.getAttributeMappingList() != null)
          allAttributeMappingCrossRelLine.addAll(relatedMapInfo.getAttributeMappingList());
      }

      // This list is rebuilt for each type/rel line, so duplicates are found only within one
      // line's tree. Targets from both directions share it.
      List<Object> listUsedObjectForAttributeMapping = new LinkedList<>();

      for(MappingAttributeInfo attrMapping : allAttributeMappingCrossRelLine) {

        // A sub-report is added to the result only when a duplicate target is found, so a
        // configuration without duplicates leaves the result without sub-reports.
        MappingCheckerTestReport attributeCardinality = new MappingCheckerTestReport("ATTRIBUTE CARDINALITY");
        attributeCardinality.setTestMessage("No error detected.");

        // In MX to VPM the VPM attribute is the target. Example: a parent maps a→v and the child
        // maps b→v, both MX_To_VPM. Whichever comes second in the tree fails for v.
        if (attrMapping.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) || attrMapping.getSynchDirection().equals(SynchronizationDirection.BOTH)) {

          if (listUsedObjectForAttributeMapping.contains(attrMapping.getVPMAttribute())) {

            attributeCardinality.isFailure();
            // The message starts with the type/rel line's string form, which identifies the line
            // the duplicate was found under.
            attributeCardinality.setTestMessage( "\"" + mappingInfo + "\" | The attribute \"" + attrMapping.getVPMAttribute().getName() + "\" is used as TARGET more than once.");
            resultingReport.addReport(attributeCardinality);

          } else
            listUsedObjectForAttributeMapping.add(attrMapping.getVPMAttribute());

        }

        // In VPM to MX the MX attribute is the target. It is checked against the same list, so a
        // BOTH mapping records two attributes.
        if (attrMapping.getSynchDirection().equals(SynchronizationDirection.VPM_To_MX) || attrMapping.getSynchDirection().equals(SynchronizationDirection.BOTH)) {

          if (listUsedObjectForAttributeMapping.contains(attrMapping.getMXAttribute())) {

            attributeCardinality.isFailure();
            attributeCardinality.setTestMessage( "\"" + mappingInfo + "\" | The attribute \"" + attrMapping.getMXAttribute().getName() + "\" is used as TARGET more than once.");
            resultingReport.addReport(attributeCardinality);

          } else
            listUsedObjectForAttributeMapping.add(attrMapping.getMXAttribute());

        }

      }

    }

    return resultingReport;

  }

  /**
   * Checks whether a resulting object mapping (type/rel involved in the config) respects symmetry.
   * A FTR object must be mapped only in MX to VPM direction.
   * A non-FTR object mapping is symmetric when:
   *   <ul>
   *   <li>it is mapped in BOTH directions</li>
   *   <li>a parent mapping line is mapped in BOTH directions</li>
   *   <li>its target is already mentioned in a symmetric mapping</li>
   *   </ul>
   *
   * @param context the current context
   * @param mappings a collection of type/rel mapping
   * @return the report gathering one sub-report per checked mapping
   */
  public static MappingCheckerTestReport checkTypesOrRelationsSymmetry(Context context, List<MappingTypeRelInfo> mappings) {

    MappingCheckerTestReport resultingReport = new MappingCheckerTestReport("TYPE/REL SYMMETRY CHECKS");
    resultingReport.setTestMessage("See sub-test results.");

    // The set gathers BOTH lines and one-way lines that have a BOTH parent. The list holds one-way
    // lines without such a parent; they are judged after the loop, once every line has had the
    // chance to join the set.
    Set<MappingTypeRelInfo> symmetricalTypeRelMapping = new HashSet<>();
    List<MappingTypeRelInfo> toNotSymmetricalTypeRelMappingAnalyzed = new LinkedList<>();
    for(MappingTypeRelInfo mappingLineAnalyse : mappings) {

      MappingCheckerTestReport typeRelSymmetry = new MappingCheckerTestReport("TYPE/REL SYMMETRY CHECK");

      // FTR object must be mapped only in MX to VPM direction
      if(VPLMJCollaborationModelerCheckerMappingCheckerUtil.isFTRTypeOrRel(context, mappingLineAnalyse.getMXObject().getName())) {

        // FTR status is decided from the MX object's name. FTR lines are reported here and
        // skipped. They never enter the set or the deferred list, so they cannot act as symmetric
        // partners later.
        if(mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM)) {

          typeRelSymmetry.setTestMessage("The MX object \"" + mappingLineAnalyse.getMXObject().getName() + "\" (mapped on the VPM object \"" + mappingLineAnalyse.getVPMObject().getName() + "\") is a FTR object and must be mapped only in MX to VPM direction. " + "Constraint is respected.");

        } else {
          typeRelSymmetry.setTestMessage("The MX object \"" + mappingLineAnalyse.getMXObject().getName() + "\" (mapped with the VPM object \"" + mappingLineAnalyse.getVPMObject().getName() + "\" in the " + (mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.BOTH) ? "BOTH directions" : "VPM to MX direction")+ ") is a FTR object and must be mapped only in MX to VPM direction. " + "Constraint isn't respected.");
          typeRelSymmetry.isFailure();
        }

        resultingReport.addReport(typeRelSymmetry);
        continue;
      }

        // if object mapping is BOTH, this mapping is directly symmetric
        if(mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.BOTH)) {

        // BOTH lines join the set so that deferred lines can match them by target name.
        typeRelSymmetry.setTestMessage("The MX object \"" + mappingLineAnalyse.getMXObject() + "\" and the VPM object \"" + mappingLineAnalyse.getVPMObject().getName() + "\" are mapped in BOTH directions directly. " + "Symmetry is respected.");
        symmetricalTypeRelMapping.add(mappingLineAnalyse);
        resultingReport.addReport(typeRelSymmetry);
        continue;
      }


      // Else, if an object analyze is not symmetric, check if a parent is
      List<MappingTypeRelInfo> relatedTypeRelMappings = MappingInfo.getParentMappingLines(context, mappingLineAnalyse, mappings);
      // The first parent mapped in BOTH directions settles the line, and the search stops there.
      boolean isUnsymmetricalMappingWithSymmetricalParent = false;
      for(MappingTypeRelInfo possibleSymmetricalMapping : relatedTypeRelMappings) {

        if (possibleSymmetricalMapping.getSynchDirection().equals(SynchronizationDirection.BOTH)) {

          typeRelSymmetry.isSuccess(true);
          typeRelSymmetry.setTestMessage("The MX object \"" + mappingLineAnalyse.getMXObject().getName() + "\" and the VPM object \"" + mappingLineAnalyse.getVPMObject().getName() + "\" are only mapped in " + (mappingLineAnalyse.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) ? "MX to VPM" : "VPM to MX") + " direction but this mapping inherits symmetry from the mapping (in BOTH directions) of the MX object \"" + possibleSymmetricalMapping.getMXObject().getName() + "\" and the VPM object \"" + possibleSymmetricalMapping.getVPMObject().getName() + "\". "+ "Symmetry is respected.");
          isUnsymmetricalMappingWithSymmetricalParent = true;
          // A one-way line that inherits symmetry also joins the set. The second pass's
          // same-direction branch relies on this, because a BOTH member never reaches that branch.
          symmetricalTypeRelMapping.add(mappingLineAnalyse);
          break;

        }

      }

      // not symmetric but no parent is symmetric
      if(!isUnsymmetricalMappingWithSymmetricalParent) {
        // Judging is deferred because a line later in the list may still add the matching
        // symmetric mapping.
        toNotSymmetricalTypeRelMappingAnalyzed.add(mappingLineAnalyse);
      } else {
        resultingReport.addReport(typeRelSymmetry);
      }

    }

    // Consider unsymmetrical mapping for which no parent is symmetric
    for(MappingTypeRelInfo notSymmetricalCandidate : toNotSymmetricalTypeRelMappingAnalyzed) {

      // Each deferred line gets exactly one sub-report. When several set members could match, the
      // first one in the HashSet's iteration order decides the wording.
      MappingCheckerTestReport typeRelSymmetryForNoParentSymmetrical = new MappingCheckerTestReport("TYPE/REL SYMMETRY CHECK");
      boolean isMappingWithinTheSymmetricSet = false;

      for(MappingTypeRelInfo symmetricCandidate : symmetricalTypeRelMapping) {

        String targetOfNotSymmetricCandidate = null;
        // For MX to VPM the target is the VPM name. Otherwise it is the MX name: deferred lines
        // are never BOTH, so the other case is VPM to MX. The value does not depend on the loop
        // variable.
        if(notSymmetricalCandidate.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM))
          targetOfNotSymmetricCandidate = notSymmetricalCandidate.getVPMObject().getName();
        else
          targetOfNotSymmetricCandidate = notSymmetricalCandidate.getMXObject().getName();

        // Direct symmetry: a BOTH mapping whose MX or VPM name equals the target. Example:
        // deferred P→Q (MX_To_VPM) has target "Q"; a set member R↔Q (BOTH) matches on its VPM
        // name.
        if(symmetricCandidate.getSynchDirection().equals(SynchronizationDirection.BOTH) && (targetOfNotSymmetricCandidate.equals(symmetricCandidate.getMXObject().getName()) || targetOfNotSymmetricCandidate.equals(symmetricCandidate.getVPMObject().getName()))) {

          typeRelSymmetryForNoParentSymmetrical.setTestMessage("The MX object \"" + notSymmetricalCandidate.getMXObject().getName() + "\" and the VPM object \"" + notSymmetricalCandidate.getVPMObject().getName() + "\" are only mapped in " + (notSymmetricalCandidate.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) ? "MX to VPM" : "VPM to MX") + " direction but " + "the target (" + "\"" + targetOfNotSymmetricCandidate + "\"" + ") is already mentioned in a symmetric mapping (direct symmetry). "+ "Symmetry is respected.");
          isMappingWithinTheSymmetricSet = true;
          break;

        } else if(symmetricCandidate.getSynchDirection().equals(notSymmetricalCandidate.getSynchDirection())) {

          // Inherited symmetry: a set member with the same one-way direction and the same target
          // name. Example: deferred P→Q and inherited S→Q, both MX_To_VPM, share the target "Q"
          // and match.
          SynchronizationDirection typeRelDirection = symmetricCandidate.getSynchDirection();
          String symmetricalCandidateTargetName = ( typeRelDirection.equals(SynchronizationDirection.MX_To_VPM) ? symmetricCandidate.getVPMObject().getName() : symmetricCandidate.getMXObject().getName());

          if(targetOfNotSymmetricCandidate.equals(symmetricalCandidateTargetName)) {
            typeRelSymmetryForNoParentSymmetrical.isSuccess(true);
            typeRelSymmetryForNoParentSymmetrical.setTestMessage("The MX object \"" + notSymmetricalCandidate.getMXObject().getName() + "\" and the VPM object \"" + notSymmetricalCandidate.getVPMObject().getName() + "\" are only mapped in " + (notSymmetricalCandidate.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) ? "MX to VPM" : "VPM to MX") + " direction but " + "the target (" + "\"" + targetOfNotSymmetricCandidate + "\"" + ") is already mentioned in a symmetric mapping (symmetry by inheritance). " + "Symmetry is respected.");
            isMappingWithinTheSymmetricSet = true;
            break;
          }
        }
      }

      // curr mapping is outside the symmetric set
      if(!isMappingWithinTheSymmetricSet) {
        // With no match, the not-respected message is set; isSuccess(true) is applied only when
        // the line is not a default value.
        if(!notSymmetricalCandidate.isDefaultValue())
          typeRelSymmetryForNoParentSymmetrical.isSuccess(true);

        typeRelSymmetryForNoParentSymmetrical.setTestMessage("The MX object \"" + notSymmetricalCandidate.getMXObject().getName() + "\" and the VPM object \"" + notSymmetricalCandidate.getVPMObject().getName() + "\" are only mapped in " + (notSymmetricalCandidate.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) ? "MX to VPM" : "VPM to MX") + " direction. Symmetry isn't respected.");
      }

      // The sub-report is added whichever branch decided it.
      resultingReport.addReport(typeRelSymmetryForNoParentSymmetrical);

    }


    return resultingReport;

  }

  /**
   * Returns true when a symmetric attribute mapping shares the candidate's source attribute: the
   * MX attribute for MX to VPM, or the VPM attribute for VPM to MX, compared with equals. Other
   * directions, including BOTH, match nothing, and an empty set returns false. The only caller
   * passes one-way non-FTR mappings.
   */
  private static boolean listContainsRelatedSymmetricMapping(Set<MappingAttributeInfo> symmetricalAttributeMappingSet, MappingAttributeInfo currAttributeMappingAnalyze) {

    for(MappingAttributeInfo symmetricMapping : symmetricalAttributeMappingSet) {

      if(currAttributeMappingAnalyze.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM)) {
         if(currAttributeMappingAnalyze.getMXAttribute().equals(symmetricMapping.getMXAttribute()))
            return true;
      } else if(currAttributeMappingAnalyze.getSynchDirection().equals(SynchronizationDirection.VPM_To_MX)) {
        if(currAttributeMappingAnalyze.getVPMAttribute().equals(symmetricMapping.getVPMAttribute()))
          return true;
      }

    }

    return false;

  }

  /**
   * Checks whether a resulting attribute mapping for a type/rel mapping respect symmetry.
   * Applicable rules are,
   *   <ul>
   *   <li>a non-FTR attribute mapping in BOTH directions is directly symmetric</li>
   *   <li>FTR attribute mapping must be only in MX to VPM direction</li>
   *   <li>a non-FTR attribute mapping in one direction must share its source attribute with a symmetric mapping</li>
   *   </ul>
   *
   * @param context the current context
   * @param mappings a collection of type/rel mapping
   * @return the report gathering one sub-report per checked attribute mapping
   */
  public static MappingCheckerTestReport checkAttributeSymmetry(Context context, List<MappingTypeRelInfo> mappings) {

    MappingCheckerTestReport resultingReport = new MappingCheckerTestReport("ATTRIBUTE SYMMETRY CHECKS");
    resultingReport.setTestMessage("See sub-test results.");

    for(MappingTypeRelInfo mappingInfo : mappings) {

      // Parent are checked as well to take into account inherited symmetry
      List<MappingTypeRelInfo> relatedTypeRelMappingsFullTree = MappingTypeRelInfo.getParentMappingLines(context, mappingInfo, mappings);
      // The line itself is added after its parents, so its own attribute mappings are judged
      // together with the inherited ones.
      relatedTypeRelMappingsFullTree.add(mappingInfo);

      // Both sets are rebuilt for each type/rel line, so an attribute's symmetry is judged only
      // within that line's tree.
      Set<MappingAttributeInfo> symmetricalAttributeMappingSet = new HashSet<>();
      Set<MappingAttributeInfo> notSymmetricalAttributeMappingSet = new HashSet<>();
      List<MappingAttributeInfo> allAttributeMappingCrossRelLine = new LinkedList<>();
      for(MappingTypeRelInfo relatedMapInfo : relatedTypeRelMappingsFullTree) {
        if(relatedMapInfo.getAttributeMappingList() != null)
          allAttributeMappingCrossRelLine.addAll(relatedMapInfo.getAttributeMappingList());
      }

      // The first pass handles BOTH non-FTR mappings and all FTR mappings. One-way non-FTR
      // mappings wait for the second pass, which needs the symmetric set complete.
      for(MappingAttributeInfo attrMapping : allAttributeMappingCrossRelLine) {

        MappingCheckerTestReport attrSymmetryReport = new MappingCheckerTestReport("ATTRIBUTE SYMMETRY CHECK");
        attrSymmetryReport.setTestMessage(mappingInfo + " | Related attr. mapping (included inherited mapping) : ");

        // The attribute mapping's FTR status comes from the name of its MX object, using the same
        // utility test as the type/rel check.
        boolean isFTRAttributeMapping = VPLMJCollaborationModelerCheckerMappingCheckerUtil.isFTRTypeOrRel(context, attrMapping.getMXObject().getName());
        if(attrMapping.getSynchDirection().equals(SynchronizationDirection.BOTH) && !isFTRAttributeMapping) {

          attrSymmetryReport.setTestMessage(attrSymmetryReport.getTestMessage() + " The attribute mapping value \"" + attrMapping + "\" respect symmetry constraints (direct symmetry).");
          resultingReport.addReport(attrSymmetryReport);
          symmetricalAttributeMappingSet.add(attrMapping);

        } else if(attrMapping.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) && isFTRAttributeMapping) {

          attrSymmetryReport.setTestMessage(attrSymmetryReport.getTestMessage() + " The attribute mapping value \"" + attrMapping + "\" respect symmetry constraints (FTR mapping - Synch. in MX to VPm direction only).");
          resultingReport.addReport(attrSymmetryReport);

         }  else if(isFTRAttributeMapping) {

          // Reached by FTR mappings in BOTH or VPM to MX; this text says the constraint is not
          // respected.
          attrSymmetryReport.setTestMessage(attrSymmetryReport.getTestMessage() + " The attribute mapping value \"" + attrMapping + "\" doesn't respect symmetry constraints (FTR mapping - Synch. in MX to VPm direction only).");
          attrSymmetryReport.isSuccess(true);
          resultingReport.addReport(attrSymmetryReport);

        }

      }

      // Then, check that all unsymmetric attribute mapping are not related a symmetric mapping
      for(MappingAttributeInfo attrMapping : allAttributeMappingCrossRelLine) {

        // This skips exactly the mappings the first pass already reported. Each mapping in the
        // tree is therefore either reported once by the first two passes or deferred to the third.
        if(attrMapping.getSynchDirection().equals(SynchronizationDirection.BOTH) || VPLMJCollaborationModelerCheckerMappingCheckerUtil.isFTRTypeOrRel(context, attrMapping.getMXObject().getName()))
          continue;

        // Example: the set holds a BOTH mapping with MX attribute m. A one-way m→w (MX_To_VPM)
        // shares m and is reported as linked. A mapping whose source n has no such partner goes to
        // the not-symmetric set.
        if(!listContainsRelatedSymmetricMapping(symmetricalAttributeMappingSet, attrMapping))
          notSymmetricalAttributeMappingSet.add(attrMapping);
        else {

            MappingCheckerTestReport attrSymmetryReport = new MappingCheckerTestReport("ATTRIBUTE SYMMETRY CHECK");
            attrSymmetryReport.setTestMessage(mappingInfo + " | Related attr. mapping (included inherited mapping) : ");
            attrSymmetryReport.setTestMessage(attrSymmetryReport.getTestMessage() + " The attribute mapping value \"" + attrMapping + "\" is linked to a symmetric value (common attribute).");
            resultingReport.addReport(attrSymmetryReport);

          }

      }

      // Because this is a HashSet, equal mappings are reported once and the report order follows
      // the set's iteration.
      for(MappingAttributeInfo notSymmetricalCandidate : notSymmetricalAttributeMappingSet) {

        MappingCheckerTestReport attrSymmetryReport = new MappingCheckerTestReport("ATTRIBUTE SYMMETRY CHECK");
        attrSymmetryReport.setTestMessage(mappingInfo + " | Related attr. mapping (included inherited mapping) : ");
        // isDefaultValue is read from the type/rel line, not from the attribute mapping being
        // reported.
        if(!mappingInfo.isDefaultValue())
          attrSymmetryReport.isSuccess(true);
        attrSymmetryReport.setTestMessage(attrSymmetryReport.getTestMessage() + " The attribute mapping value \"" + notSymmetricalCandidate + "\" doesn't respect symmetry constraints.");
        resultingReport.addReport(attrSymmetryReport);

      }

    }

    // Sub-reports appear grouped by type/rel line, in the order of the mapping list.
    return resultingReport;

  }

  private VPLMJCollabValidateMappingSym() {
    // Helper class, not instantiable
  }
}
