/*
 * Static checks for a mapping between MX objects (types, relations, interfaces) and VPM objects,
 * each building a MappingCheckerTestReport, often with sub-reports added through addReport or
 * getSubTestReports. They cover relationship source and target constraints, policy applicability
 * with release phase, attribute compatibility (type, write access, range, basic attribute),
 * attribute coverage per synchronization direction, and whether an attribute mapping value has a
 * type/relation mapping to match. The structured-mapping check is the only one that composes
 * another: for each mapping line it builds lists of direct attributes and interfaces, then passes
 * them to the attribute compatibility check for each attribute mapping of that line. Failure is
 * signalled by calling isFailure() on a report, and default-value mappings are usually exempt from
 * failing while still getting a message. The methods keep no state between calls.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.AttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.MappingInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingAttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingTypeRelInfo;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.vplmintegration.util.MdCollabDictionaryUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Holds only static check methods; the private constructor stops it being instantiated.
 */
public final class VPLMJCollabValidateMappingInteg {

    /**
     * Private so the class can only be used through its static methods.
     */
    private VPLMJCollabValidateMappingInteg() {
        // Nothing todo.
    }

    /**
     * Check the relationship constraints. Two tests are performed (as sub-tests): - Check if the MX object is a valid
     * SOURCE for the given relationship - Check if the VPM object is a valid TARGET for the given relationship
     * 
     * @param iContext
     * @param iValue
     * @return
     */
    public static MappingCheckerTestReport checkRelationToFromConstraint(final Context iContext,
            final MappingTypeRelInfo iValue) {

        // Parent report that gets exactly two sub-reports at the end, the SOURCE check first and
        // the TARGET check second.
        final MappingCheckerTestReport result = new MappingCheckerTestReport("RELATIONSHIP TO/FROM CONSTRAINT CHECK");

        final MappingCheckerTestReport sourceTest = new MappingCheckerTestReport("SOURCE CHECK");

        final MappingCheckerTestReport targetTest = new MappingCheckerTestReport("TARGET CHECK");

        // Null here means "not retrieved": either the lookup threw, or the kind of mapping is
        // neither TYPE nor RELATION, which leaves both lists null and ends in an "Impossible to
        // retrieve" message.
        List<String> possibleSources = null;
        List<String> possibleTargets = null;

        // For a TYPE mapping the candidates are the types the mapping relation accepts at each
        // end; the same relation is queried twice, once for its sources and once for its targets.
        if (iValue.getKindOfMapping().equals(KindOfMapping.TYPE)) {

            try {
                possibleSources = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getRelationPossibleSourceTypes(
                        iContext, iValue.getMappingRelation(), false);
                possibleTargets = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getRelationPossibleTargetTypes(
                        iContext, iValue.getMappingRelation(), false);

            } catch (final MatrixException iExec) {
                // A list that couldn't be retrieved stays null and is reported below.
            }
        } else {

            // For a RELATION mapping the candidates are relations rather than types, and are later
            // checked with isKindOfRel instead of isKindOf.
            if (iValue.getKindOfMapping().equals(KindOfMapping.RELATION)) {

                try {
                    possibleSources = VPLMJCollaborationModelerCheckerMappingCheckerUtil
                            .getRelationPossibleSourceRelations(iContext, iValue.getMappingRelation(), false);
                    possibleTargets = VPLMJCollaborationModelerCheckerMappingCheckerUtil
                            .getRelationPossibleTargetRelations(iContext, iValue.getMappingRelation(), false);

                } catch (final MatrixException iExec) {
                    // A list that couldn't be retrieved stays null and is reported below.
                }
            }
        }

        // Both flags start false, so a side passes only if an exact name match or a matching
        // candidate is found below.
        boolean possibleSource = false;
        boolean possibleTarget = false;
        // Sometimes, possible sources (targets) contain the MX object name.
        if (possibleSources != null && possibleSources.contains(iValue.getMXObject().getName())) {
            possibleSource = true;
        } else {
            if (possibleSources != null) {
                // Each candidate is either the case-insensitive wildcard "ALL" or a name the MX
                // object must inherit from; for example candidates ["ALL"] accept any MX object,
                // while ["X"] accept the object only if isKindOf says it derives from X. The loop
                // stops at the first accepted candidate.
                for (final String objectName : possibleSources) {
                    try {
                        if (iValue.getKindOfMapping().equals(KindOfMapping.TYPE)
                                && (objectName.equalsIgnoreCase("ALL") || MdCollabDictionaryUtilities.isKindOf(
                                        iContext, iValue.getMXObject().getName(), objectName))) {
                            possibleSource = true;
                            break;
                        } else if (iValue.getKindOfMapping().equals(KindOfMapping.RELATION)
                                && (objectName.equalsIgnoreCase("ALL") || MdCollabDictionaryUtilities.isKindOfRel(
                                        iContext, iValue.getMXObject().getName(), objectName))) {
                            possibleSource = true;
                            break;
                        }
                    } catch (final VPLMIntegException iExec) {
                        // Candidate skipped
                    }
                }
            }
        }
        // Similar for possibleTargets
        if (possibleTargets != null && possibleTargets.contains(iValue.getVPMObject().getName())) {
            possibleTarget = true;
        } else {
            if (possibleTargets != null) {
                // The kind of mapping is checked again for each candidate so that types use
                // isKindOf and relations use isKindOfRel.
                for (final String objectName : possibleTargets) {
                    try {
                        if (iValue.getKindOfMapping().equals(KindOfMapping.TYPE)
                                && (objectName.equalsIgnoreCase("ALL") || MdCollabDictionaryUtilities.isKindOf(
                                        iContext, iValue.getVPMObject().getName(), objectName))) {
                            possibleTarget = true;
                            break;
                        } else if (iValue.getKindOfMapping().equals(KindOfMapping.RELATION)
                                && (objectName.equalsIgnoreCase("ALL") || MdCollabDictionaryUtilities.isKindOfRel(
                                        iContext, iValue.getVPMObject().getName(), objectName))) {
                            possibleTarget = true;
                            break;
                        }
                    } catch (final VPLMIntegException iExec) {
                        // Candidate skipped
                    }
                }
            }
        }

        // Now results
        if (!possibleSource) {
            // A failed side gets one of two messages: a null list means the candidates couldn't be
            // retrieved, while a retrieved list (even an empty one) means the object didn't match
            // any candidate.
            sourceTest.isFailure();
            if (possibleSources == null) {
                sourceTest.setTestMessage(iValue + " : Impossible to retrieve possible sources for relationship \""
                        + iValue.getMappingRelation() + "\".");
            } else {
                sourceTest.setTestMessage("\"" + iValue + "\""
                        + " : \""
                        + iValue.getMXObject().getName()
                        + "\" can't be used as SOURCE for relationship \""
                        + iValue.getMappingRelation()
                        + "\".");
            }
        } else {
            sourceTest.setTestMessage("\"" + iValue + "\"" + " : \"" + iValue.getMXObject().getName()
                    + "\" can be used as SOURCE for relationship \"" + iValue.getMappingRelation() + "\".");
        }

        // Target result is decided on its own, so a mapping can pass the source check and still
        // fail the target check, or the reverse.
        if (!possibleTarget) {
            targetTest.isFailure();
            if (possibleTargets == null) {
                targetTest.setTestMessage(iValue + " : Impossible to retrieve possible targets for relationship \""
                        + iValue.getMappingRelation() + "\".");
            } else {
                targetTest.setTestMessage("\"" + iValue + "\""
                        + " : \""
                        + iValue.getVPMObject().getName()
                        + "\" can't be used as TARGET for relationship \""
                        + iValue.getMappingRelation()
                        + "\".");
            }
        } else {
            targetTest.setTestMessage("\"" + iValue + "\"" + " : \"" + iValue.getVPMObject().getName()
                    + "\" can be used as TARGET for relationship \"" + iValue.getMappingRelation() + "\".");
        }

        // Both sub-reports are added whatever their outcome, so callers always see two sub-tests
        // under this report.
        result.addReport(sourceTest);
        result.addReport(targetTest);

        return result;
    }

    /**
     * Check the policy applicability and release phase.
     * 
     * A type derived from 'Part' needs a release phase in addition to the policy name. The release phase must be one of
     * the possible values of the 'Release Phase'.
     * 
     * @param iContext
     * @param value
     * @return The result to know if the type is against the policy name
     */
    public static MappingCheckerTestReport checkPolicyApplicability(final Context iContext,
            final MappingCheckerRefinedAttrValue value) {
        // Parent report whose message points to its single sub-test; it fails whenever that
        // sub-test fails or the super-types can't be read.
        final MappingCheckerTestReport pchRes = new MappingCheckerTestReport("DEFAULT POLICIES CHECK");

        pchRes.setTestMessage("See sub-test results.");
        pchRes.setReferringLine(value.getLineNumber());

        // The value is read as [type, policy] or [type, policy, release phase]; at least two
        // entries must be present or these reads throw ArrayIndexOutOfBoundsException.
        final String sTypeName = value.getValues()[0];
        final String sPolicyName = value.getValues()[1];
        boolean isPartDerivative = false;

        try {

            // A type counts as a 'Part' derivative when "Part" appears in its base-type list; the
            // list is fetched again just below for the policy match.
            if (MdCollabDictionaryUtilities.getBaseTypesList(iContext, sTypeName).contains("Part")) {
                isPartDerivative = true;
            }
            final List<String> lSuperTypes = MdCollabDictionaryUtilities.getBaseTypesList(iContext, sTypeName);
            /*
             * Two values (policy) for a non-Part type, three values (policy and release phase) for a Part derivative
             */
            if (((!isPartDerivative) && value.getValues().length == 2)
                    || ((isPartDerivative) && value.getValues().length == 3)) {

                // The sub-test starts as a failure with the "isn't applicable" message and is only
                // switched over when a super-type matches.
                final MappingCheckerTestReport test = new MappingCheckerTestReport("POLICY APPLICABILITY CHECK");
                test.isFailure();
                test.setTestMessage("The policy '" + sPolicyName + "' isn't applicable to the type '" + sTypeName + "'.");
                try {

                    final List<String> lPolicyTypes = VPLMJCollaborationModelerCheckerMappingCheckerUtil
                            .getPolicyApplicableTypes(iContext, sPolicyName);
                    // The policy is applicable if any base type of the type is among the policy's
                    // applicable types; the first match sets the success message and ends the
                    // loop.
                    for (final String superType : lSuperTypes) {
                        if (lPolicyTypes.contains(superType)) {
                            test.isSuccess(false);
                            test.setTestMessage("The policy '" + sPolicyName + "' is applicable to the type '"
                                    + sTypeName + "'.");
                            break;
                        }
                    }

                    // The release phase is checked after the policy, and its text is appended to
                    // whichever policy message is in place. An unknown phase makes the sub-test
                    // fail even if the policy matched, while a known phase leaves the policy
                    // result as it is.
                    if (isPartDerivative) {
                        final String sReleasePhase = value.getValues()[2];

                        if (MappingCheckerTestInformation.RELEASE_PHASE_POSSIBLE_VALUES.contains(sReleasePhase)) {
                            test.setTestMessage(test.getTestMessage() + " '" + sReleasePhase
                                    + "' is a possible value for the 'Release Phase'.");
                        } else {
                            test.isFailure();
                            test.setTestMessage(test.getTestMessage() + " '" + sReleasePhase
                                    + "' isn't a possible value for the 'Release Phase'.");
                        }
                    }
                } catch (final FrameworkException iExec) {
                    // The sub-test keeps its current result
                    test.setTestMessage("Can't retrieve the types of the policy '" + sPolicyName + "'.");
                }
                pchRes.getSubTestReports().add(test);
                // Propagates the sub-test outcome to the parent, which otherwise keeps its initial
                // result.
                if (test.getTestResult() == MappingCheckerTestReport.TEST_FAILURE) {
                    pchRes.isFailure();
                }
            } else {
                // Wrong value count: the sub-test and the parent both fail, and the message states
                // how many values this kind of type expects.
                final MappingCheckerTestReport valueCountReport = new MappingCheckerTestReport("POLICY APPLICABILITY CHECK");
                valueCountReport.isFailure();
                if (isPartDerivative) {
                    valueCountReport.setTestMessage("The type '" + sTypeName
                            + "' is a derivative of 'Part', so policy name and release phase have to be given.");
                } else {
                    valueCountReport.setTestMessage("The type '" + sTypeName
                            + "' isn't a derivative of 'Part', so only the policy name has to be given.");
                }

                pchRes.getSubTestReports().add(valueCountReport);
                pchRes.isFailure();
            }

        } catch (final VPLMIntegException iExec) {

            // No sub-test is added; the overall report fails with this message.
            pchRes.isFailure();
            pchRes.setTestMessage("Can't find super-types for type '" + sTypeName + "'.");
        }
        return pchRes;
    }

    /**
     * Check if the two mapped attributes are compatible (type, write access, range and basic attribute), with the range
     * check enabled.
     * 
     * @param iContext
     * @param iAttributeInfo
     * @param imxTableAttributeInfos
     * @param directAttributesByKind
     * @return
     */
    public static MappingCheckerTestReport checkMappedAttributesCompatibility(final Context iContext,
            final MappingAttributeInfo iAttributeInfo,
            final Map<String, List<AttributeInfo>> imxTableAttributeInfos,
            final Map<String, List<String>> directAttributesByKind) {
        // Convenience overload that always enables the range comparison; all other behaviour is
        // that of the five-argument version.
        return checkMappedAttributesCompatibility(iContext, iAttributeInfo, imxTableAttributeInfos, true,
                directAttributesByKind);

    }

    /**
     * Check if the two mapped attributes are compatible.
     * 
     * a) Types must be the same; a String is compatible with an enumeration attribute.
     * 
     * b) An attribute used as target must be writable.
     * 
     * c) Ranges are checked only if asked: a range is not mandatory on an attribute, so it may be unrestricted.
     * 
     * d) A readable but not writable MX basic attribute can't be used as target.
     * 
     * @param iContext
     * @param iAttributeInfo
     * @param imxTableAttributeInfos
     * @param iCheckRange
     * @param directAttributesByKind
     * @return
     */
    public static MappingCheckerTestReport checkMappedAttributesCompatibility(final Context iContext,
            final MappingAttributeInfo iAttributeInfo,
            final Map<String, List<AttributeInfo>> imxTableAttributeInfos,
            final boolean iCheckRange,
            final Map<String, List<String>> directAttributesByKind) {

        // Result for one attribute mapping; each stage below may fail it and return early, so
        // later stages run only if the earlier ones passed.
        final MappingCheckerTestReport resTest = new MappingCheckerTestReport("MAPPED ATTRIBUTES COMPATIBILITY CHECK");
        // Stays true unless the range comparison finds a mismatch; it is only read inside the
        // range stage.
        boolean rangeCompatible = true;

        // The kind of object each side is looked up as: TYPE for a type mapping without an
        // interface attribute, INTERFACE for a type mapping with one, RELATION for a relation
        // mapping. Any other kind of mapping leaves the kind null.
        KindOfObject kindMX = null;
        KindOfObject kindVPM = null;
        // Relations OR types or interfaces?
        if (iAttributeInfo.getKindOfMapping().equals(KindOfMapping.TYPE)
                && !iAttributeInfo.hasMXInterface()) {
            kindMX = KindOfObject.TYPE;
        } else {
            if (iAttributeInfo.getKindOfMapping().equals(KindOfMapping.TYPE)
                    && iAttributeInfo.hasMXInterface()) {
                kindMX = KindOfObject.INTERFACE;
            } else {
                if (iAttributeInfo.getKindOfMapping().equals(KindOfMapping.RELATION)) {
                    kindMX = KindOfObject.RELATION;
                }
            }
        }

        // Name used for VPM lookups and messages; it stays empty when the kind of mapping is
        // neither TYPE nor RELATION.
        String vpmName = "";
        if (iAttributeInfo.getKindOfMapping().equals(KindOfMapping.TYPE)
                && !iAttributeInfo.hasVPMInterface()) {
            kindVPM = KindOfObject.TYPE;
            vpmName = iAttributeInfo.getVPMObject().getName();
        } else {
            if (iAttributeInfo.getKindOfMapping().equals(KindOfMapping.TYPE)
                    && iAttributeInfo.hasVPMInterface()) {
                kindVPM = KindOfObject.INTERFACE;
                // For an interface attribute on the VPM side (no VPM object), the interface name
                // replaces the object name in the lookups and messages below.
                vpmName = iAttributeInfo.getVPMAttribute().getInterfaceName();
            } else {
                if (iAttributeInfo.getKindOfMapping().equals(KindOfMapping.RELATION)) {
                    kindVPM = KindOfObject.RELATION;
                    vpmName = iAttributeInfo.getVPMObject().getName();
                }
            }
        }

        // Attribute types and enumeration flags
        String mxType = null;
        // Enumeration flags let a String attribute on one side match an enumeration attribute on
        // the other.
        boolean mxIsEnumeration = false;
        String vpmType = null;
        boolean vpmIsEnumeration = false;
        try {

            // Type retrieving from the schema, on the interface for an MX interface attribute
            final String mxName = kindMX == KindOfObject.INTERFACE ? iAttributeInfo.getMXAttribute().getInterfaceName()
                    : iAttributeInfo.getMXObject().getName();
            mxType = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeType(iContext, kindMX,
                    mxName, iAttributeInfo.getMXAttribute());
            mxIsEnumeration = VPLMJCollaborationModelerCheckerMappingCheckerUtil.isEnumerationAttribute(iContext,
                    mxName, iAttributeInfo.getMXAttribute());
            vpmType = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeType(iContext, kindVPM, vpmName,
                    iAttributeInfo.getVPMAttribute());
            vpmIsEnumeration = VPLMJCollaborationModelerCheckerMappingCheckerUtil.isEnumerationAttribute(iContext,
                    vpmName, iAttributeInfo.getVPMAttribute());

            // If type cannot be retrieved we need to check the dictionary (If exists)
            if (imxTableAttributeInfos != null) {

                if (mxType == null) {
                    if (iAttributeInfo.getMXAttribute().getType() != null) {
                        mxType = iAttributeInfo.getMXAttribute().getType();
                    } else {

                        if (imxTableAttributeInfos.get(iAttributeInfo.getMXObject().getName()) != null) {
                            for (final AttributeInfo tableAttribute : imxTableAttributeInfos.get(iAttributeInfo.getMXObject()
                                    .getName())) {
                                if (tableAttribute.getName().equals(iAttributeInfo.getMXAttribute().getName())) {
                                    mxType = tableAttribute.getType();
                                    break;
                                }
                            }
                        }
                    }
                }

                if (vpmType == null) {
                    if (iAttributeInfo.getVPMAttribute().getType() != null) {
                        vpmType = iAttributeInfo.getVPMAttribute().getType();
                    } else {

                        if (imxTableAttributeInfos.get("VPMReference") != null) {
                            for (final AttributeInfo tableAttribute : imxTableAttributeInfos.get("VPMReference")) {
                                if (tableAttribute.getName().equals(iAttributeInfo.getVPMAttribute().getName())) {
                                    vpmType = tableAttribute.getType();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Check if we have the types
            if (mxType == null || vpmType == null) {
                if (!iAttributeInfo.isDefaultValue()) {
                    resTest.isFailure();
                }

                if (mxType == null && vpmType == null) {
                    resTest.setTestMessage(iAttributeInfo + " | Can't retrieve types for both attributes.");
                } else if (mxType == null) {
                    resTest.setTestMessage(iAttributeInfo
                            + " | Can't retrieve type for MX attribute (VPM attribute type : \"" + vpmType + "\").");
                } else if (vpmType == null) {
                    resTest.setTestMessage(iAttributeInfo
                            + " | Can't retrieve type for VPM attribute (MX attribute type : \"" + mxType + "\").");
                }
                return resTest;
            }

            // Check if both attributes are compatible
            if (mxType.equals("String") && vpmIsEnumeration) {
                vpmType = "String";
            } else {
                if (vpmType.equals("String") && mxIsEnumeration) {
                    mxType = "String";
                }
            }

            // Type names must match exactly (case-sensitive) after the normalisation above;
            // otherwise the check returns with the two type names in the message.
            if (!mxType.equals(vpmType)) {
                if (!iAttributeInfo.isDefaultValue()) {
                    resTest.isFailure();
                }
                resTest.setTestMessage("The attribute \"" + iAttributeInfo.getMXAttribute().getName() + "\" is a \""
                        + mxType + "\" whereas the attribute \"" + iAttributeInfo.getVPMAttribute().getName()
                        + "\" is a \"" + vpmType + "\". Attributes are not compatible.");
                return resTest;
            }

            // If types are the same, looks for the write access on both sides.
            // Checkpoint between direct attributes and inherited ones
            boolean mxNotWritable = false;
            boolean vpmNotWritable = false;

            // With direct lists supplied, an attribute (or, for an interface attribute, its
            // interface) missing from the side's list is treated as not writable. A missing key,
            // as for VPMReference, VPMInstance, Part or EBOM lines or after a failed lookup, skips
            // this test for that side.
            if (directAttributesByKind != null) {
                if (iAttributeInfo.hasMXInterface()) {
                    final List<String> listOfDirectItf = directAttributesByKind.get("directMXItf");
                    if (listOfDirectItf != null
                            && listOfDirectItf.indexOf(iAttributeInfo.getMXAttribute().getInterfaceName()) == -1) {
                        mxNotWritable = true;
                    }
                } else {
                    final List<String> listOfDirectAttr = directAttributesByKind.get("directMXAttr");
                    if (listOfDirectAttr != null
                            && listOfDirectAttr.indexOf(iAttributeInfo.getMXAttribute().getName()) == -1) {
                        mxNotWritable = true;
                    }
                }
            }

            // Retrieve WriteAccess or ReadOnlyStatus
            if (!mxNotWritable) {
                if (iAttributeInfo.hasMXInterface() || iAttributeInfo.getMXAttribute().isCustoAccessDefined()) {
                    mxNotWritable = iAttributeInfo.getMXAttribute().isReadOnly();
                } else {
                    mxNotWritable = MappingCheckerTestInformation.isReadOnlyAttribute(iAttributeInfo.getMXObject().getName(),
                            iAttributeInfo.getMXAttribute());
                }
            }

            // Same direct-list rule for the VPM side, keyed by "directVPMItf" and "directVPMAttr".
            if (directAttributesByKind != null) {
                if (iAttributeInfo.hasVPMInterface()) {
                    final List<String> listOfDirectItf = directAttributesByKind.get("directVPMItf");
                    if (listOfDirectItf != null
                            && listOfDirectItf.indexOf(iAttributeInfo.getVPMAttribute().getInterfaceName()) == -1) {
                        vpmNotWritable = true;
                    }
                } else {
                    final List<String> listOfDirectAttr = directAttributesByKind.get("directVPMAttr");
                    if (listOfDirectAttr != null
                            && listOfDirectAttr.indexOf(iAttributeInfo.getVPMAttribute().getName()) == -1) {
                        vpmNotWritable = true;
                    }
                }
            }

            // VPM read-only resolution mirrors the MX one, using the VPM object name for the
            // non-interface case.
            if (!vpmNotWritable) {
                if (iAttributeInfo.hasVPMInterface() || iAttributeInfo.getVPMAttribute().isCustoAccessDefined()) {
                    vpmNotWritable = iAttributeInfo.getVPMAttribute().isReadOnly();
                } else {
                    vpmNotWritable = MappingCheckerTestInformation.isReadOnlyAttribute(iAttributeInfo.getVPMObject()
                            .getName(), iAttributeInfo.getVPMAttribute());
                }
            }

            // Write access matters only on the side that gets written: both sides for BOTH, the
            // VPM side for MX_To_VPM, the MX side for VPM_To_MX. Default-value mappings skip this
            // stage entirely, so their result stays success here.
            if (!iAttributeInfo.isDefaultValue()) {
                if (iAttributeInfo.getSynchDirection().equals(SynchronizationDirection.BOTH)) {
                    // The combined message is chosen first so that a mapping with both sides
                    // read-only names both attributes instead of only one.
                    if (mxNotWritable && vpmNotWritable) {
                        resTest.isFailure();
                        resTest.setTestMessage("The attributes \'" + iAttributeInfo.getMXAttribute().getName()
                                + "\' on \'" + iAttributeInfo.getMXObject().getName() + "\' and \'"
                                + iAttributeInfo.getVPMAttribute().getName() + "\' on \'"
                                + vpmName
                                + "\' aren't writable and shouldn't be used as target.");
                    } else if (mxNotWritable) {
                        resTest.isFailure();
                        resTest.setTestMessage("The attribute \'" + iAttributeInfo.getMXAttribute().getName()
                                + "\' on \'" + iAttributeInfo.getMXObject().getName()
                                + "\' isn't writable and shouldn't be used as target.");
                    } else if (vpmNotWritable) {
                        resTest.isFailure();
                        resTest.setTestMessage("The attribute \'" + iAttributeInfo.getVPMAttribute().getName()
                                + "\' on \'" + vpmName
                                + "\' isn't writable and shouldn't be used as target.");
                    }
                } else {
                    if (iAttributeInfo.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM)) {
                        if (vpmNotWritable) {
                            resTest.isFailure();
                            resTest.setTestMessage("The attribute \'" + iAttributeInfo.getVPMAttribute().getName()
                                    + "\' on \'" + vpmName
                                    + "\' isn't writable and shouldn't be used as target.");
                        }
                    } else {
                        if (iAttributeInfo.getSynchDirection().equals(SynchronizationDirection.VPM_To_MX)) {
                            if (mxNotWritable) {
                                resTest.isFailure();
                                resTest.setTestMessage("The attribute \'" + iAttributeInfo.getMXAttribute().getName()
                                        + "\' on \'" + iAttributeInfo.getMXObject().getName()
                                        + "\' isn't writable and shouldn't be used as target.");
                            }
                        }
                    }
                }
            }

            // If no error, we need to check the range if both not the same
            if (resTest.getTestResult() == MappingCheckerTestReport.TEST_SUCCESS && iCheckRange) {
                List<String> mxrange, vpmrange;

                // Range lookups use the same object names as the type lookups: the interface for
                // an MX interface attribute, vpmName on the VPM side.
                String name = iAttributeInfo.getMXObject().getName();
                if (kindMX == KindOfObject.INTERFACE) {
                    name = iAttributeInfo.getMXAttribute().getInterfaceName();
                }
                // Range retrieving from the schema
                mxrange = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeRange(iContext, kindMX, name,
                        iAttributeInfo.getMXAttribute().getName());

                name = vpmName;

                vpmrange = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeRange(iContext, kindVPM,
                        name, iAttributeInfo.getVPMAttribute().getName());

                // If range cannot be retrieved we need to check the dictionary (If exists)
                if (imxTableAttributeInfos != null) {

                    if (mxrange == null
                            && imxTableAttributeInfos.get(iAttributeInfo.getMXObject().getName()) != null
                            && imxTableAttributeInfos.get(iAttributeInfo.getMXObject().getName()).contains(
                                    iAttributeInfo.getMXAttribute())) {
                        mxrange = iAttributeInfo.getMXAttribute().getRange();
                    }

                    if (vpmrange == null && imxTableAttributeInfos.get("VPMReference") != null
                            && imxTableAttributeInfos.get("VPMReference").contains(iAttributeInfo.getVPMAttribute())) {
                        vpmrange = iAttributeInfo.getVPMAttribute().getRange();
                    }
                }

                // VPM to MX: a restricted MX range must contain the VPM range
                // MX to VPM: a restricted VPM range must contain the MX range
                // For a full synchronization the same range must be on both sides

                if ((mxrange != null && !mxrange.isEmpty()) || (vpmrange != null && !vpmrange.isEmpty())) {

                    // For BOTH the ranges must be equally restricted: one restricted side and one
                    // unrestricted side fail. Otherwise the sizes must match and the VPM range
                    // must contain every MX value; for example MX [A,B] with VPM [B,A] passes,
                    // while MX [A,B] with VPM [A,B,C] fails on size.
                    if (iAttributeInfo.getSynchDirection().equals(SynchronizationDirection.BOTH)) {

                        if ((mxrange != null && !mxrange.isEmpty()) && (vpmrange == null || vpmrange.isEmpty())
                                || (mxrange == null || mxrange.isEmpty())
                                && (vpmrange != null && !vpmrange.isEmpty())) {
                            rangeCompatible = false;
                        } else {
                            // Both ranges are non-empty here, since the condition above has ruled
                            // out exactly one side being restricted and the outer test ruled out
                            // both being unrestricted.
                            if (mxrange.size() != vpmrange.size()) {
                                rangeCompatible = false;
                            } else {
                                if (!vpmrange.containsAll(mxrange)) {
                                    rangeCompatible = false;
                                }
                            }
                        }

                    } else {
                        // MX_To_VPM writes the VPM side, so only a restricted VPM range can fail
                        // it: it fails when the MX range is unrestricted or has a value the VPM
                        // range lacks. For example VPM [A,B,C] with MX [A,B] passes, VPM [A,B]
                        // with MX [] fails.
                        if (iAttributeInfo.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM)) {
                            if ((vpmrange != null && !vpmrange.isEmpty())
                                    && ((mxrange != null && !mxrange.isEmpty() && !vpmrange.containsAll(mxrange)) || (mxrange == null || mxrange
                                            .isEmpty()))) {
                                rangeCompatible = false;
                            }
                        } else {
                            // Mirror rule for VPM_To_MX: a restricted MX range must contain every
                            // value of a restricted VPM range and can't face an unrestricted one.
                            if (iAttributeInfo.getSynchDirection().equals(SynchronizationDirection.VPM_To_MX)) {
                                if ((mxrange != null && !mxrange.isEmpty())
                                        && ((vpmrange != null && !vpmrange.isEmpty() && !mxrange
                                                .containsAll(vpmrange)) || (vpmrange == null || vpmrange.isEmpty()))) {
                                    rangeCompatible = false;
                                }
                            }
                        }
                    }

                }

                // Range mismatch fails non-default mappings; default-value mappings only get the
                // mismatch message.
                if (!rangeCompatible) {
                    if (!iAttributeInfo.isDefaultValue()) {
                        resTest.isFailure();
                    }
                    resTest.setTestMessage("The attribute \"" + iAttributeInfo.getMXAttribute().getName()
                            + "\" and the attribute \"" + iAttributeInfo.getVPMAttribute().getName()
                            + "\" don't have the same range. Attributes are not compatible.");
                } else {
                    resTest.setTestMessage("The attribute \"" + iAttributeInfo.getMXAttribute().getName()
                            + "\" and the attribute \"" + iAttributeInfo.getVPMAttribute().getName()
                            + "\" are compatible.");
                }
            }

            // Basic MX attributes: a readable but not writable one can't be used as target
            if (!(resTest.getTestResult() == MappingCheckerTestReport.TEST_SUCCESS && iAttributeInfo.getMXAttribute().isBasic())) {
                return resTest;
            }

            boolean bMatchWritableBasicAttributes = false;
            boolean bMatchReadableBasicAttributes = false;
            // Both lists are searched case-insensitively, so a name differing only in letter case
            // still counts as listed.
            for (final String basicAttribute : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects) {
                if (iAttributeInfo.getMXAttribute().getName().equalsIgnoreCase(basicAttribute)) {
                    bMatchReadableBasicAttributes = true;
                    break;
                }
            }

            for (final String basicAttribute : VPLMJCollaborationModelerCheckerMappingCheckerUtil.writableBasicAttributesOnMXObjects) {
                if (iAttributeInfo.getMXAttribute().getName().equalsIgnoreCase(basicAttribute)) {
                    bMatchWritableBasicAttributes = true;
                    break;
                }
            }

            // Any direction other than MX_To_VPM writes the MX side, so an MX basic attribute that
            // is readable but not writable fails there. This failure is applied to default-value
            // mappings too and replaces the "compatible" message.
            if (!(iAttributeInfo.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM))
                    && bMatchReadableBasicAttributes && !bMatchWritableBasicAttributes) {
                // The MX basic attribute would be written by the synchronization
                resTest.isFailure();
                resTest.setTestMessage("The MX attribute \"" + iAttributeInfo.getMXAttribute().getName()
                        + "\" and the VPM attribute \"" + iAttributeInfo.getVPMAttribute().getName()
                        + "\" are not compatible (this MX basic attibute isn't allowed to be used as TARGET).");
            }
        } catch (final MatrixException e) {
            // Any schema lookup in the try block, including the range lookups, lands here with the
            // same message, which fails non-default mappings.
            if (!iAttributeInfo.isDefaultValue()) {
                resTest.isFailure();
            }
            resTest.setTestMessage(iAttributeInfo + " | Can't retrieve types for both attributes.");
            return resTest;
        }

        return resTest;
    }

    /**
     * Check if mapped attributes are compatible when a mapping is structured
     * 
     * @param iContext
     * @param allMappingLines
     * @param imxTableAttributeInfos
     * @param iCheckRange
     * @param imxEntities
     * @return
     */
    public static MappingCheckerTestReport checkMappedAttributesCompatibilityOnStructuredMapping(
            final Context iContext, final List<MappingTypeRelInfo> allMappingLines,
            final Map<String, List<AttributeInfo>> imxTableAttributeInfos,
            final boolean iCheckRange,
            final Map<String, IPLMDictionaryPublicEntityItf> imxEntities) {

        // Holds one sub-report per attribute mapping of every line; its own message is set once
        // here and isn't changed afterwards.
        final MappingCheckerTestReport resTest = new MappingCheckerTestReport(
                "ATTR EXISTENCE ON STRUCTURED MAPPING CHECK");

        resTest.setTestMessage("No error detected.");
        // Get attributes for all entities used by attribute mapping
        for (final MappingTypeRelInfo mappingLine : allMappingLines) {
            // Direct attribute and interface names of the line's VPM and MX entities, keyed
            // "directVPMAttr", "directVPMItf", "directMXAttr" and "directMXItf", built fresh for
            // each mapping line and read by the compatibility check.
            final Map<String, List<String>> existentAttributes = new HashMap<String, List<String>>();

            // VPM side
            if (!mappingLine.getVPMObject().getName().equals("VPMReference")
                    && !mappingLine.getVPMObject().getName().equals("VPMInstance")) {
                // The entity is looked up by VPM object name, so imxEntities must be non-null
                // here; an absent entity leaves both lists empty, which makes every VPM attribute
                // of the line count as not writable.
                final IPLMDictionaryPublicEntityItf theEntity = imxEntities.get(mappingLine.getVPMObject().getName());
                existentAttributes.put("directVPMAttr", new ArrayList<String>());
                existentAttributes.put("directVPMItf", new ArrayList<String>());
                // Add attribute and owner interfaces from the current entity
                if (theEntity != null
                        && !mappingLine.getVPMObject().getName().equals("VPMReference")
                        && !mappingLine.getVPMObject().getName().equals("VPMInstance")) {
                    try {
                        // Entity attributes are read with the same false flag as the interfaces
                        // below, and the names collected are what indexOf is later matched
                        // against.
                        List<IPLMDictionaryPublicAttributeItf> theEntityAtt = theEntity.getAttributes(iContext, false);
                        if (theEntityAtt != null) {
                            for (final IPLMDictionaryPublicAttributeItf att : theEntityAtt) {
                                String attName = att.getFullName(iContext);
                                // A full name starting with "." falls back to the short name, so
                                // the list holds either the full name or the short name for each
                                // attribute.
                                if (attName.startsWith(".")) {
                                    attName = att.getName();
                                }
                                existentAttributes.get("directVPMAttr").add(attName);
                            }
                        }
                        List<IPLMDictionaryPublicInterfaceItf> theEntityInterfaces = theEntity.getExtendingInterfaces(
                                iContext, false);
                        if (theEntityInterfaces != null) {
                            for (final IPLMDictionaryPublicInterfaceItf itf : theEntityInterfaces) {
                                existentAttributes.get("directVPMItf").add(itf.getName());
                            }
                        }
                    } catch (final MatrixException e) {
                        // Unknown direct attributes and interfaces: the direct-attribute check is skipped
                        existentAttributes.remove("directVPMAttr");
                        existentAttributes.remove("directVPMItf");
                    }
                }
            }
            // PLM Objects
            if (!mappingLine.getMXObject().getName().equals("Part") && !mappingLine.getMXObject().getName().equals("EBOM")) {
                final IPLMDictionaryPublicEntityItf theEntity = imxEntities.get(mappingLine.getMXObject().getName());
                existentAttributes.put("directMXAttr", new ArrayList<String>());
                existentAttributes.put("directMXItf", new ArrayList<String>());
                if (theEntity != null) {
                    try {
                        List<IPLMDictionaryPublicAttributeItf> theEntityAtt = theEntity.getAttributes(iContext, false);
                        if (theEntityAtt != null) {
                            for (final IPLMDictionaryPublicAttributeItf att : theEntityAtt) {
                                String attName = att.getFullName(iContext);
                                if (attName.startsWith(".")) {
                                    attName = att.getName();
                                }
                                existentAttributes.get("directMXAttr").add(attName);
                            }
                        }
                        List<IPLMDictionaryPublicInterfaceItf> theEntityInterfaces = theEntity.getExtendingInterfaces(
                                iContext, false);
                        if (theEntityInterfaces != null) {
                            for (final IPLMDictionaryPublicInterfaceItf itf : theEntityInterfaces) {
                                existentAttributes.get("directMXItf").add(itf.getName());
                            }
                        }
                    } catch (final MatrixException e) {
                        // Unknown direct attributes and interfaces: the direct-attribute check is skipped
                        existentAttributes.remove("directMXAttr");
                        existentAttributes.remove("directMXItf");
                    }
                }

            }

            // Goes to parse each attribute mapping line
            if (mappingLine.getAttributeMappingList() == null || mappingLine.getAttributeMappingList().size() == 0) {
                continue;
            }

            // Each attribute mapping is checked with the caller's range setting and this line's
            // direct lists.
            for (final MappingAttributeInfo attMappingLine : mappingLine.getAttributeMappingList()) {
                final MappingCheckerTestReport compatibilityReport = VPLMJCollabValidateMappingInteg
                        .checkMappedAttributesCompatibility(iContext, attMappingLine, imxTableAttributeInfos,
                                iCheckRange, existentAttributes);
                resTest.addReport(compatibilityReport);
            }
        }

        return resTest;
    }

    /**
     * Check that each type/relation mapping has at least one attribute mapped in each of its directions
     * 
     * @param iContext
     * @param iMappings
     * @return
     */
    public static MappingCheckerTestReport checkTypeRelationMappingHasMappedAttributes(final Context iContext,
            final List<MappingTypeRelInfo> iMappings) {

        // Gets two sub-reports per mapping, MX to VPM then VPM to MX, so n mappings give 2n
        // sub-reports.
        final MappingCheckerTestReport result = new MappingCheckerTestReport(
                "TYPE/REL MAPPING HAS ATTRIBUTES MAPPED CHECK");

        result.setTestMessage("See sub-test results.");

        for (final MappingTypeRelInfo mapping : iMappings) {
            int mxToVPM = 0;
            int vpmToMX = 0;

            // Attributes inherited from parent mapping lines count toward the mapping's totals;
            // the mapping itself is appended to the returned list so that its own attribute
            // mappings are counted too.
            final List<MappingTypeRelInfo> parentMappings = MappingInfo.getParentMappingLines(iContext, mapping,
                    iMappings);
            parentMappings.add(mapping);

            // BOTH counts in each direction. For example a parent with one BOTH attribute plus one
            // VPM_To_MX attribute on the mapping gives mxToVPM = 1 and vpmToMX = 2.
            for (final MappingTypeRelInfo mappingLineToTest : parentMappings) {
                if (mappingLineToTest.getAttributeMappingList() != null) {
                    for (final MappingAttributeInfo mappingAttr : mappingLineToTest.getAttributeMappingList()) {

                        if (mappingAttr.getSynchDirection().equals(SynchronizationDirection.BOTH)) {
                            mxToVPM++;
                            vpmToMX++;
                        } else {

                            if (mappingAttr.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM)) {
                                mxToVPM++;
                            } else {

                                if (mappingAttr.getSynchDirection().equals(SynchronizationDirection.VPM_To_MX)) {
                                    vpmToMX++;
                                }
                            }
                        }
                    }
                }
            }

            final MappingCheckerTestReport reportMXToVPM = new MappingCheckerTestReport(
                    "ATTRIBUTES IN MX TO VPM DIRECTION");

            final MappingCheckerTestReport reportVPMToMX = new MappingCheckerTestReport(
                    "ATTRIBUTES IN VPM TO MX DIRECTION");

            // A direction fails only when the mapping synchronizes in it and no attribute mapping
            // covers it; default-value mappings get the message without failing.
            if (mxToVPM == 0
                    && (mapping.getSynchDirection().equals(SynchronizationDirection.BOTH) || mapping
                            .getSynchDirection().equals(SynchronizationDirection.MX_To_VPM))) {
                if (!mapping.isDefaultValue()) {
                    reportMXToVPM.isFailure();
                }
                reportMXToVPM.setTestMessage("The MX object \"" + mapping.getMXObject().getName()
                        + "\" is mapped with VPM object \"" + mapping.getVPMObject().getName()
                        + "\" in MX to VPM direction without any attribute mapped in MX to VPM direction.");
            } else {

                // Reached when the count is non-zero or the mapping doesn't synchronize this way;
                // for a VPM_To_MX mapping the message says the direction isn't mapped, whatever
                // the count.
                if (mapping.getSynchDirection().equals(SynchronizationDirection.VPM_To_MX)) {
                    reportMXToVPM.setTestMessage("The MX object \"" + mapping.getMXObject().getName()
                            + "\" isn't mapped with VPM object \"" + mapping.getVPMObject().getName()
                            + "\" in MX to VPM direction.");
                } else {
                    reportMXToVPM.setTestMessage("The MX object \"" + mapping.getMXObject().getName()
                            + "\" is mapped with VPM object \"" + mapping.getVPMObject().getName()
                            + "\" with " + mxToVPM + " attribute(s) mapped in MX to VPM direction.");
                }

            }

            // Same rule for the VPM to MX direction, which a pure MX_To_VPM mapping never fails.
            if (vpmToMX == 0
                    && (mapping.getSynchDirection().equals(SynchronizationDirection.BOTH) || mapping
                            .getSynchDirection().equals(SynchronizationDirection.VPM_To_MX))) {
                if (!mapping.isDefaultValue()) {
                    reportVPMToMX.isFailure();
                }
                reportVPMToMX.setTestMessage("The MX object \"" + mapping.getMXObject().getName()
                        + "\" is mapped with VPM object \"" + mapping.getVPMObject().getName()
                        + "\" in VPM to MX direction without any attribute mapped in VPM to MX direction.");
            } else {

                if (mapping.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM)) {
                    reportVPMToMX.setTestMessage("The MX object \"" + mapping.getMXObject().getName()
                            + "\" isn't mapped with VPM object \"" + mapping.getVPMObject().getName()
                            + "\" in VPM to MX direction.");
                } else {
                    reportVPMToMX.setTestMessage("The MX object \"" + mapping.getMXObject().getName()
                            + "\" is mapped with VPM object \"" + mapping.getVPMObject().getName()
                            + "\" with " + vpmToMX + " attribute(s) mapped in VPM to MX direction.");
                }

            }

            result.addReport(reportMXToVPM);
            result.addReport(reportVPMToMX);

        }

        return result;
    }

    /**
     * Check that an attribute mapping value is used by one of the type/relation mappings
     * 
     * @param value
     * @param iMappings
     * @param information
     * @return
     */
    public static MappingCheckerTestReport checkAttributeMappingHasMappedTypeRelation(
            final MappingCheckerRefinedAttrValue value,
            final List<MappingTypeRelInfo> iMappings, final MappingCheckerAttrTestInformation information) {

        final MappingCheckerTestReport result = new MappingCheckerTestReport(
                "ATTRIBUTE MAPPING HAS TYPE/RELATION MAPPED CHECK");

        // Origin "MX" reads the value as [MX object, MX attribute, VPM object, VPM attribute]; any
        // other origin reads it as [VPM object, VPM attribute, MX object, MX attribute]. At least
        // four values are needed.
        final SynchronizationDirection iDirection = information.getOrigin()
                .equals("MX") ? SynchronizationDirection.MX_To_VPM : SynchronizationDirection.VPM_To_MX;

        result.setReferringLine(value.getLineNumber());

        boolean correspondance = false;
        // Get good cuple for mapping
        final String objectNameToTestMX = iDirection.equals(SynchronizationDirection.MX_To_VPM) ? value.getValues()[0]
                : value.getValues()[2];
        final String objectNameToTestVPM = iDirection.equals(SynchronizationDirection.MX_To_VPM) ? value.getValues()[2]
                : value.getValues()[0];

        final String attrNameToTestMX = iDirection.equals(SynchronizationDirection.MX_To_VPM) ? value.getValues()[1]
                : value.getValues()[3];
        final String attrNameToTestVPM = iDirection.equals(SynchronizationDirection.MX_To_VPM) ? value.getValues()[3]
                : value.getValues()[1];
        // Every attribute mapping of every mapping is scanned; there is no early exit, so a single
        // match anywhere is enough to set the flag.
        for (final MappingTypeRelInfo mapping : iMappings) {
            // A mapping without an attribute list has no attribute mapping to match.
            if (mapping.getAttributeMappingList() == null) {
                continue;
            }
            for (final MappingAttributeInfo attributeMapping : mapping.getAttributeMappingList()) {
                // The MX object matches by object name or, for an interface attribute, by
                // interface name.
                final boolean typeMatchMX = attributeMapping.getMXObject().getName().equals(objectNameToTestMX)
                        || attributeMapping.hasMXInterface()
                        && attributeMapping.getMXAttribute().getInterfaceName().equals(objectNameToTestMX);

                // A basic MX attribute also matches after every "$$" is stripped from the tested
                // name; for example "$$name$$" becomes "name".
                final boolean attributeMatchMX = attributeMapping.getMXAttribute().getName().equals(attrNameToTestMX)
                        || attributeMapping.getMXAttribute().isBasic()
                        && attributeMapping.getMXAttribute().getName().equals(attrNameToTestMX.replaceAll("\\$\\$", ""));

                // The VPM side matches by interface name when the attribute mapping has a VPM
                // interface, otherwise by object name.
                final boolean typeMatchVPM = attributeMapping.hasVPMInterface()
                        && attributeMapping.getVPMAttribute().getInterfaceName().equals(objectNameToTestVPM)
                        || !attributeMapping.hasVPMInterface()
                        && attributeMapping.getVPMObject().getName().equals(objectNameToTestVPM);

                final boolean attributeMatchVPM = attributeMapping.getVPMAttribute().getName().equals(attrNameToTestVPM);
                if (typeMatchMX && attributeMatchMX && typeMatchVPM && attributeMatchVPM) {
                    correspondance = true;
                }
            }
        }

        if (correspondance) {
            result.setTestMessage("The attribute mapping value " + value + " has an associated type/relation mapping value.");
        } else {
            // An unmatched value that equals a listed OOTB value may be excluded from failing:
            // always when that OOTB value has no related functionality, otherwise only when the
            // environment variable it names parses as true with Boolean.parseBoolean. An unset
            // variable gives null, which parses as false.
            boolean testExclusion = false;
            final MappingCheckerRefinedAttrValue[] ootbValue = information.getOotbValue();
            if (ootbValue != null) {
                for (int i = 0; i < ootbValue.length; i++) {
                    if (value.equals(ootbValue[i])) {
                        if (ootbValue[i].getRelatedFunctionality() != null) {
                            if (ootbValue[i].getRelatedFunctionality() != null && Boolean.parseBoolean(System.getenv(ootbValue[i]
                                    .getRelatedFunctionality()))) {
                                testExclusion = true;
                            }
                        } else {
                            testExclusion = true;
                        }
                        // Only the first equal OOTB value is considered.
                        break;
                    }
                }
            }

            // Excluded values still get the "hasn't" message but don't fail the report.
            if (!testExclusion) {
                result.isFailure();
            }
            result.setTestMessage("The attribute mapping value " + value
                    + " hasn't an associated type/relation mapping value.");
        }

        return result;
    }

    /**
     * Checks basic attributes on each side: an MX basic attribute passes only if its name is in
     * the readable basic list (case-sensitive contains), while a VPM basic attribute always fails
     * and its text is appended to the current message. When neither side is basic, no message is
     * set and the report is returned as created.
     */
    public static MappingCheckerTestReport checkBasicAttributeSupport(final MappingAttributeInfo iAttributeInfo) {

        final MappingCheckerTestReport result = new MappingCheckerTestReport("BASIC ATTRIBUTE SUPPORT");

        if (iAttributeInfo.getMXAttribute().isBasic()) {
            if (!VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects.contains(iAttributeInfo
                    .getMXAttribute().getName())) {

                result.isFailure();
                result.setTestMessage("Basic attribute " + iAttributeInfo.getMXAttribute()
                        + " isn't supported (MX attribute).");
            } else {

                result.setTestMessage("Basic attribute " + iAttributeInfo.getMXAttribute()
                        + " is supported (MX attribute).");
            }
        }

        if (iAttributeInfo.getVPMAttribute().isBasic()) {
            result.isFailure();
            result.setTestMessage(result.getTestMessage() + "Basic attribute " + iAttributeInfo.getVPMAttribute()
                    + " isn't supported (VPM attribute).");
        }

        return result;
    }

}
