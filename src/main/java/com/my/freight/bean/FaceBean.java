/*
 * Models a face verification response in layers: an outer code and message; a DataBean with the
 * verification status, a comparison score and a request id; a MaterialBean with the face image
 * URL, the ID card name and number, any video URLs and an IdCardInfoBean. Each class is plain
 * storage with public fields and matching getters and setters. None of them checks or converts a
 * value, so a getter returns null for an unset object field and 0 or 0.0 for an unset number.
 */
package com.my.freight.bean;

import java.util.List;

public class FaceBean {

    /**
     * The code and message are stored as received; no value of code is interpreted here.
     */
    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a FaceBean and attached later with setData.
     */
    public static class DataBean {

        public MaterialBean material;
        public int verifyStatus;
        /**
         * A double, so it defaults to 0.0 when unset; no range or threshold is applied in this
         * class.
         */
        public double authorityComparisionScore;
        public String requestId;

        public MaterialBean getMaterial() {
            return material;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public double getAuthorityComparisionScore() {
            return authorityComparisionScore;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setMaterial(MaterialBean material) {
            this.material = material;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public void setAuthorityComparisionScore(double authorityComparisionScore) {
            this.authorityComparisionScore = authorityComparisionScore;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public static class MaterialBean {

            /**
             * Kept apart from idCardName and idCardNumber below, so card data can appear in both
             * places with nothing here keeping them in step.
             */
            public IdCardInfoBean idCardInfo;
            public String faceImageUrl;
            public String idCardName;
            public String idCardNumber;
            /**
             * The element type is unknown, so callers can read elements only as Object and cannot
             * add anything but null through this reference.
             */
            public List<?> videoUrls;

            public IdCardInfoBean getIdCardInfo() {
                return idCardInfo;
            }

            public String getFaceImageUrl() {
                return faceImageUrl;
            }

            public String getIdCardName() {
                return idCardName;
            }

            public String getIdCardNumber() {
                return idCardNumber;
            }

            public List<?> getVideoUrls() {
                return videoUrls;
            }

            public void setIdCardInfo(IdCardInfoBean idCardInfo) {
                this.idCardInfo = idCardInfo;
            }

            public void setFaceImageUrl(String faceImageUrl) {
                this.faceImageUrl = faceImageUrl;
            }

            public void setIdCardName(String idCardName) {
                this.idCardName = idCardName;
            }

            public void setIdCardNumber(String idCardNumber) {
                this.idCardNumber = idCardNumber;
            }

            /**
             * Stores the given list reference itself, so later changes to that list show through
             * getVideoUrls.
             */
            public void setVideoUrls(List<?> videoUrls) {
                this.videoUrls = videoUrls;
            }

            /**
             * Every field is typed Object, so any value type fits; callers must check the runtime
             * type with instanceof before casting, or a ClassCastException follows.
             */
            public static class IdCardInfoBean {

                public Object sex;
                public Object number;
                public Object backImageUrl;
                public Object nationality;
                public Object frontImageUrl;
                public Object authority;
                public Object address;
                public Object birth;
                public Object name;
                public Object startDate;
                public Object endDate;

                public Object getSex() {
                    return sex;
                }

                public Object getNumber() {
                    return number;
                }

                public Object getBackImageUrl() {
                    return backImageUrl;
                }

                public Object getNationality() {
                    return nationality;
                }

                public Object getFrontImageUrl() {
                    return frontImageUrl;
                }

                public Object getAuthority() {
                    return authority;
                }

                public Object getAddress() {
                    return address;
                }

                public Object getBirth() {
                    return birth;
                }

                public Object getName() {
                    return name;
                }

                public Object getStartDate() {
                    return startDate;
                }

                public Object getEndDate() {
                    return endDate;
                }

                public void setSex(Object sex) {
                    this.sex = sex;
                }

                public void setNumber(Object number) {
                    this.number = number;
                }

                public void setBackImageUrl(Object backImageUrl) {
                    this.backImageUrl = backImageUrl;
                }

                public void setNationality(Object nationality) {
                    this.nationality = nationality;
                }

                public void setFrontImageUrl(Object frontImageUrl) {
                    this.frontImageUrl = frontImageUrl;
                }

                public void setAuthority(Object authority) {
                    this.authority = authority;
                }

                public void setAddress(Object address) {
                    this.address = address;
                }

                public void setBirth(Object birth) {
                    this.birth = birth;
                }

                public void setName(Object name) {
                    this.name = name;
                }

                public void setStartDate(Object startDate) {
                    this.startDate = startDate;
                }

                public void setEndDate(Object endDate) {
                    this.endDate = endDate;
                }
            }
        }
    }
}
